/*
 * Tracks the device position through Android's LocationManager, builds walking statistics from
 * each fix, and reverse-geocodes the latest coordinates into place names. Fixes arrive in
 * onLocationChanged, from GPS updates registered in the constructor and again from startUpdates or
 * startTracking. Each fix updates the coordinates, altitude extremes, top speed, distance, ascent
 * and descent distance and effort. Both start methods clear the statistics and request updates
 * from the provider that isConnected picks. Only startTracking sets the tracking flag, which makes
 * fixes count toward average speed and send "sendgps" broadcasts on the "GLOBAL" local broadcast
 * action.
 */
package com.renvafen.gearfitpro.location

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v4.content.LocalBroadcastManager
import android.util.Log
import java.util.Locale
import java.util.Timer
import kotlin.math.abs
import kotlin.math.atan

class LocationTracker
    (private val mContext: Context) : LocationListener {
    // Makes sure the "clockweather" broadcast goes out at most once per instance, on the first
    // updateLocation call that has non-zero coordinates.
    private var weatherBroadcastSent = false

    private var locationManager: LocationManager? =
        mContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private var lastLocation: Location? = null //la ultima location que se lee, para estadisticas de distancia etc.

    // isConnected switches this to the GPS provider when GPS is enabled; otherwise the network
    // provider stays in use for the start methods and lastKnownLocation.
    private var provider: String = LocationManager.NETWORK_PROVIDER
    private val gpsProvider: String = LocationManager.GPS_PROVIDER
    private val networkProvider: String = LocationManager.NETWORK_PROVIDER
    private var latitude = 0.0
    private var longitude = 0.0
    private var tracking = false
    private var altitude = 0.0
    // -1.0 is the "no sample yet" marker: onLocationChanged overwrites it with the first altitude
    // it receives.
    private var minAltitude = -1.0
    private var maxAltitude = 0.0
    private var speed = 0f
    private var maxSpeed = 0f
    private var speedSum = 0f
    private var distance = 0f //distancia recorrida desde el inicio
    private var effort = 0f //esfuerzo hecho durante la marcha
    private var firstTimestamp:Long = -1 //marca de tiempo del primer sample
    private var timestamp: Long = 0 //marca de tiempo del ultimo sample
    private var ascentDistance = 0f
    private var descentDistance = 0f
    private var sampleCount = 0

    private var cityName: String = ""
    private var stateName: String = ""
    private var countryName: String = ""
    private var countryCode: String = ""
    private var geocoder: Geocoder? = null
    private var addresses: List<Address>? = null
    // Created on first use only, so an instance that never has to retry the geocoding never builds
    // a Timer.
    private val retryTimer by lazy { Timer() }

    init {
        if (locationManager != null) {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                // GPS updates start here with no time or distance threshold, as soon as fine
                // permission is granted.
                locationManager?.requestLocationUpdates(
                    LocationManager.GPS_PROVIDER,
                    0,
                    0f,
                    this
                )
                Log.i(TAG, "locationmanager requestlocationupdates bien")
            }
        } else {
            Log.e(TAG, "location2 locationmanager es null")
        }
    }

    // Clears only the accumulated statistics; the current coordinates, altitude, speed, place
    // names and the tracking flag keep their values.
    private fun resetStats() {
        maxAltitude = 0.0
        minAltitude = -1.0
        distance = 0f
        speed = 0f
        speedSum = 0f
        maxSpeed = 0f
        timestamp = 0
        sampleCount = 0
        firstTimestamp = -1
        lastLocation = null
        effort = 0f
        ascentDistance = 0f
        descentDistance = 0f
    }

    //actualiza el nombre del pueblo a partir de las coordenadas
    fun updateLocation() {
        Log.i(TAG, "actualizarLocalizacion")
        // Cleared first so a failed or empty lookup leaves the previous city, state and country
        // strings in place instead of using stale results.
        addresses = null
        try {
            geocoder = Geocoder(mContext, Locale.getDefault())
            addresses = geocoder?.getFromLocation(
                latitude,
                longitude, 1
            )
            Log.i(TAG, "actualizarLocalizacion latitud = $latitude longitud = $longitude")
        } catch (e: java.lang.Exception) {
            addresses = null
            Log.i(TAG, "geocoder ha FALLADO!!!")
        }
        if (addresses != null) {
            if (!addresses!!.isEmpty()) {
                // Only the first result is read, since getFromLocation is asked for at most one
                // address.
                val address = addresses!![0]
                // The city falls back from locality to subAdminArea to adminArea, and to "-" when
                // all three are empty.
                cityName = address?.locality ?: ""
                if (cityName.isEmpty()) cityName =
                    address?.subAdminArea ?: ""
                if (cityName.isEmpty()) cityName =
                    address?.adminArea ?: ""
                if (cityName.isEmpty()) cityName = "-"
                stateName = address?.adminArea ?: "-"
                countryName = address?.countryName ?: "-"
                countryCode = address?.countryCode ?: "-"
                Log.i(
                    TAG, "CityName = " + cityName + " StateName = " + stateName +
                            " CountryName = " + countryName + " ContryCode = " + countryCode
                )
            }
        }

        // Both coordinates at 0.0 means no fix has arrived yet, so the task is scheduled again
        // after 5000 ms instead of broadcasting.
        if (latitude == 0.0 && longitude == 0.0) {
            retryTimer.schedule(WeatherRefreshTask(this), 5000)
        } else {
            if (!weatherBroadcastSent) {
                weatherBroadcastSent = true
                //envia un broadcast clockweather
                val intent = Intent("GLOBAL")
                intent.putExtra("comando", "clockweather")
                intent.putExtra("activo", true)
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
        }
    }

    val currentAltitude: Double
        get() = altitude

    val totalEffort: Float
        get() = effort

    fun getCityName(): String? {
        return cityName
    }

    val totalAscent: Float
        get() = ascentDistance

    fun getDistance(): Float {
        return distance
    }

    val totalDescent: Float
        get() = descentDistance

    fun isConnected(): Boolean {
        var isConnected = false
        // The provider field is changed only when GPS is enabled, so a false result leaves the
        // previous provider for the caller's request.
        if (locationManager != null) if (locationManager!!.isProviderEnabled(gpsProvider)) {
            isConnected = true
            provider = gpsProvider
        }
        Log.i(TAG, "isConnected = $isConnected")
        return isConnected
    }

    fun getLatitude(): Double {
        return latitude
    }

    fun getLongitude(): Double {
        return longitude
    }

    fun getMaxAltitude(): Double {
        return maxAltitude
    }

    fun getMaxSpeed(): Float {
        return maxSpeed
    }

    val lowestAltitude: Double
        get() = minAltitude

    fun isTracking(): Boolean {
        return tracking
    }

    override fun onLocationChanged(location: Location?) {
        try {
            // sampleCount grows only while tracking, and aveSpeed uses it as its divisor.
            if (tracking) sampleCount++
            val deg = 2.28 //angulo minimo para contar subida o bajada
            val trigger = Math.toRadians(deg).toFloat()
            // A null location is read as 0.0 for coordinates and altitude and 0 for speed.
            latitude = location?.latitude ?: 0.0
            longitude = location?.longitude ?: 0.0
            altitude = location?.altitude ?: 0.0
            speed = location?.speed ?: 0.0f
            val previousMaxAltitude = maxAltitude
            val previousDistance = distance
            if (altitude > maxAltitude) maxAltitude = altitude
            if (minAltitude == -1.0) minAltitude = altitude
            if (altitude < minAltitude) minAltitude = altitude
            if (speed > maxSpeed) maxSpeed = speed
            // Distance is measured between copies holding only latitude and longitude, so altitude
            // changes do not add to it; the first fix after a reset adds nothing.
            if (lastLocation != null) {
                val last = Location("")
                last.latitude = lastLocation!!.latitude
                last.longitude = lastLocation!!.longitude
                val newL = Location("")
                newL.latitude = location?.latitude ?: 0.0
                newL.longitude = location?.longitude ?: 0.0
                distance += last.distanceTo(newL)
            }
            lastLocation = location
            timestamp = location?.time ?: 0
            if (firstTimestamp==-1L) firstTimestamp = timestamp
            //calcula distancia recorrida
            val dis = abs(distance - previousDistance)

//calcula la pendiente
            if (dis > 100) {
                val hypotenuse = dis.toDouble()
                val cateto = altitude - previousMaxAltitude
                val plusAgle = atan(cateto / hypotenuse)
                if (plusAgle >= trigger) ascentDistance += dis
                if (plusAgle <= -trigger) descentDistance += dis
            }
            // Distance counted as neither ascent nor descent is treated as level ground.
            val mesetaDistance = distance - ascentDistance - descentDistance
            //calcula el esfuerzo de la marcha
            effort =
                (ascentDistance * 0.000682f + mesetaDistance * 0.000341f + descentDistance * 0.0001705f) * 81
            speedSum += speed
            onSampleUpdated()

            // The request is sent only while tracking, after the first timestamp exists, and with
            // a non-zero latitude, so fixes with missing coordinates do not trigger it.
            if (tracking && firstTimestamp!=-1L && latitude!=0.0) {
                //pide el envio de los datos gps
                val intent = Intent("GLOBAL")
                intent.putExtra("comando", "sendgps")
                LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent)
            }
        } catch (e: Exception) {
        }
    }


    override fun onProviderDisabled(provider: String?) {
        Log.i(TAG, "onProviderDisabled $provider")
    }

    override fun onProviderEnabled(provider: String?) {
        Log.i(TAG, "onProviderEnabled $provider")
        // Re-runs the place-name lookup with whatever coordinates are currently held.
        updateLocation()
    }

    override fun onStatusChanged(provider: String?, status: Int, extras: Bundle?) {
        Log.i(TAG, "onStatusChaned provider = $provider status = $status")
    }

    fun getSpeed(): Float {
        return speed
    }

    val aveSpeed: Float
        get() {
            var speed = 0f
            // Returns 0 when no tracked samples exist, which also avoids dividing by zero.
            if (sampleCount > 0 && speedSum > 0) speed = speedSum / sampleCount
            return speed
        }

    fun startUpdates() {
        try {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            // Statistics restart, ascentDistance and descentDistance included.
            resetStats()
            // isConnected runs before the request so that provider is already set. The 0 ms and 0
            // m minimums ask for every fix the provider produces.
            if (isConnected()) locationManager?.requestLocationUpdates(
                provider,
                0,
                0f,
                this
            )
        } catch (iEx: Exception) {
        }
    }

    fun startTracking() {
        try {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return
            }

            resetStats()
            if (isConnected()) {
                // Tracking asks for fixes at most every 5000 ms and at least 15 m apart. The flag
                // is set only when the request was made.
                locationManager?.requestLocationUpdates(
                    provider,
                    5000,
                    15f,
                    this
                )
                tracking = true
            }
        } catch (iEx: Exception) {
        }
    }

    fun stop() {
        locationManager!!.removeUpdates(this)
    }

    val lastKnownLocation: Location?
        get() {
            if (ContextCompat.checkSelfPermission(
                    mContext,
                    Manifest.permission.ACCESS_FINE_LOCATION
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                return null
            }
            // Reading this property has side effects: it overwrites the current coordinates and
            // altitude from the cached fix, but leaves the statistics unchanged.
            val loc = locationManager!!.getLastKnownLocation(provider)
            if (loc != null) {
                latitude = loc.latitude
                longitude = loc.longitude
                altitude = loc.altitude
            }
            onSampleUpdated()
            return loc
        }

    fun stopTracking() {
        tracking = false
        // Removes every update request held by this listener, including the GPS one registered in
        // the constructor.
        stop()
    }

    private fun onSampleUpdated() {
    }

    companion object {
        private const val TAG = "location2"
    }
}
