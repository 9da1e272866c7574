/*
 * Immutable value holding a product's sku, title, description and price as strings, any of which
 * may be null. Equality and the hash combine all four fields, and the parcel form writes and reads
 * them in the same fixed order.
 */
package com.renvafen.gearfitpro;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 *
 * Para las compras de productos nativas
 */
public final class PurchaseData implements Parcelable {
    private final String sku;
    private final String titulo;
    private final String descripcion;
    private final String precio;
    /**
     * Android rebuilds PurchaseData from a Parcel through this static CREATOR field.
     */
    public static final Creator CREATOR = new PurchaseDataCreator();

    public final String getSku() {
        return this.sku;
    }

    public final String getDescripcion() {
        return this.descripcion;
    }

    public final String getPrecio() {
        return this.precio;
    }

    public final String getTitulo() {
        return this.titulo;
    }

    public PurchaseData(String sku, String titulo, String descripcion, String precio) {
        super();
        this.sku = sku;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.precio = precio;
    }

    public String toString() {
        return "ComprasDatos(sku=" + this.sku + ", titulo=" + this.titulo + ", descripcion=" + this.descripcion + ", precio=" + this.precio + ")";
    }

    /**
     * Each field adds its hash, or 0 when null, and the running total is multiplied by 31 after
     * each of the first three. Example: only sku set, with hash s, gives ((s*31)*31)*31 = 29791*s,
     * with int overflow wrapping silently.
     */
    public int hashCode() {
        String value = this.sku;
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.titulo;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.descripcion;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.precio;
        int hash = result + (value != null ? value.hashCode() : 0);
        return hash;
    }

    /**
     * The same instance is equal at once; otherwise another PurchaseData is equal only when all
     * four fields match, with null matching null.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof PurchaseData) {
                PurchaseData data = (PurchaseData) other;
                if (Intrinsics.areEqual(this.sku, data.sku) && Intrinsics.areEqual(this.titulo, data.titulo) && Intrinsics.areEqual(this.descripcion, data.descripcion) && Intrinsics.areEqual(this.precio, data.precio)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int describeContents() {
        return 0;
    }

    /**
     * The order sku, titulo, descripcion, precio must match the read order in createFromParcel, or
     * fields would swap on restore.
     */
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.sku);
        parcel.writeString(this.titulo);
        parcel.writeString(this.descripcion);
        parcel.writeString(this.precio);
    }

    public static final class PurchaseDataCreator implements Creator {
        public final PurchaseData createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads come back in the order
            // they were written.
            return new PurchaseData(in.readString(), in.readString(), in.readString(), in.readString());
        }

        public final PurchaseData[] newArray(int size) {
            return new PurchaseData[size];
        }
    }
}
