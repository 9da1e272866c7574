/*
 * Checks a billing Purchase by verifying the signature over its original JSON against a public key
 * obtained from AesHexCipher.decryptMessage when needed. verifyPurchase gets the key,
 * verifySignature rejects empty inputs, parsePublicKey turns the Base64 key into a PublicKey, and
 * checkSignature runs the verification. Every failure ends as false, whether it is a thrown
 * exception, a null key or a mismatch, and exception messages are logged to Crashlytics.
 */
package com.renvafen.gearfitpro

import android.text.TextUtils
import android.util.Base64
import com.android.billingclient.api.Purchase
import com.crashlytics.android.Crashlytics
import com.renvafen.gearfitpro.core.AesHexCipher
import java.security.KeyFactory
import java.security.PublicKey
import java.security.Signature
import java.security.spec.X509EncodedKeySpec

object PurchaseVerifier {

    private val TAG = PurchaseVerifier::class.java.simpleName
    /**
     * Both algorithm names are decrypted when the object is first initialized, so an exception
     * here makes that initialization fail instead of returning false.
     */
    private val keyAlgorithm = AesHexCipher.decryptMessage("9858E89F8720C1C104E39758EBC3C2FE")
    private val signatureAlgorithm = AesHexCipher.decryptMessage("E1ED4D0F3D681807F47FB46D5E2276E3")

    /**
     * Decodes the Base64 text into X.509 key bytes and builds a key from them; any decoding or key
     * error is logged and yields null.
     */
    private fun parsePublicKey(base64Key: String): PublicKey? {
        return try {

            val decodeKey = Base64.decode(base64Key, Base64.DEFAULT)
            val keyFactory = KeyFactory.getInstance(keyAlgorithm)
            val X509publicKey = X509EncodedKeySpec(decodeKey)

            keyFactory.generatePublic(X509publicKey)

        } catch (exception: Exception) {
            Crashlytics.log(exception.message)
            null
        }
    }

    /**
     * Converts signedData to bytes with Kotlin's default UTF-8 and Base64-decodes the signature
     * before verifying. Any exception is logged and treated as a mismatch.
     */
    private fun checkSignature(key: PublicKey, signedData: String, signature: String): Boolean {
        return try {

            val sig = Signature.getInstance(signatureAlgorithm)
            sig.initVerify(key)
            sig.update(signedData.toByteArray())

            if (sig.verify(Base64.decode(signature, Base64.DEFAULT)))
                true
            else
                false

        } catch (exception: Exception) {
            Crashlytics.log(exception.message)
            false
        }
    }

    /**
     * All three strings must be non-empty. An empty one, or a key that does not parse, gives false
     * before any verification is attempted.
     */
    private fun verifySignature(publicKey: String, signedData: String, signature: String): Boolean {
        return if (!TextUtils.isEmpty(signedData)
                && !TextUtils.isEmpty(publicKey)
                && !TextUtils.isEmpty(signature)) {

            parsePublicKey(publicKey)?.let {
                checkSignature(it, signedData, signature)
            } ?: false
        } else false
    }

    fun verifyPurchase(purchase: Purchase): Boolean {
        return try {

            val base64key = AesHexCipher.decryptMessage("5115EBBD4FC2C6A5C65EA9D6D8F610A54EE3D309552126786B17641B062E9617286F2CBE08A538EE85C3A099EBC1D4FBEDB37FCB77860D114F672049BCA7F1B57D72E922DD3D8654BA39FBD0E0168F0C0B7034C3968D354E8543C22CF1D79929F48B98C36F286EB324CA21CE263F3AA0A87A8721D90F7D48D9088C231A8EC086ACCD6F2245DCFA19BF4012E253634BBFB898A7F3B7960DBF3A16B31E7FC3E9BF1843BD7ACCDBCD1E9436CCFD9B20BEB30BB2B17FA3E1F23D7078830404067E2966EC31288521728F970F76E669DC975772E1A5C6FE8D853ED560CAC203B64E4A25BE19D248C8BF224D5494044E02136000050686EACDCD2633F877552582E248B9DF12C62274ABB24A1005C7229C3056E25347807CEFEE4368078FC8A54ED7F0758A589E1DE990F3A140E3FB0A625D2B1679D9FA51FB08EECBC7C6FFFDF15C45808A96FE2A4FEC76105FEE2B73F5B32AC9C0A061FEAA5932E8262051C04E9AB58B7CA5F033B2ECA862B2CFFE4914613260518FF5481BB66882D4C7B2C7E20C596F9998C1A8510392E614C86ADD7CA40D")
            // The decrypted key is handled as nullable; a null key counts the purchase as
            // unverified, just like a thrown exception does.
            base64key?.let {
                verifySignature(it, purchase.originalJson, purchase.signature)
            } ?: false

        } catch (exception: Exception) {
            Crashlytics.log(exception.message)
            false
        }
    }
}
