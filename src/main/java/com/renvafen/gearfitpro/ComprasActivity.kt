/*
 * Shows a list of buyable items built from up to three Parcelable PurchaseData extras on the
 * launching intent, and hands a tap on a row to PurchaseClickListener along with that row's sku.
 * onCreate reads the extras, turns each into an Item and gives the list to PurchaseAdapter, whose
 * rows show title, description and price. The adapter's companion exposes its context so that the
 * click path can reach it.
 */
package com.renvafen.gearfitpro

import android.content.Context
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.v7.app.AppCompatActivity
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.TextView
import com.renvafen.gearfitpro.core.FilterState
import com.renvafen.gearfitprolittle.R
import java.util.ArrayList

class ComprasActivity: AppCompatActivity() {
    /**
     * One row's data; sku is the value passed on when the row is tapped, while the other three are
     * only shown as text.
     */
    internal data class Item(val sku:String, val titulo:String, val descripcion:String, val precio:String)
    /**
     * Backs the ListView with a fixed list; an item's position doubles as its id.
     */
    internal class PurchaseAdapter(private val mContext: Context, private val items: List<Item>): BaseAdapter(){
        override fun getCount(): Int {
            return items.size
        }

        override fun getItem(i: Int): Any {
            return items[i]
        }

        override fun getItemId(i: Int): Long {
            return i.toLong()
        }

        /**
         * Reuses the recycled row when the ListView supplies one and inflates compras_item only
         * when it doesn't, then rebinds all three texts and the click listener, since a recycled
         * row still carries the previous item's values.
         */
        override fun getView(i: Int, view: View?, viewGroup: ViewGroup?): View {
            var view = view
            try {
                if (view == null) {

                    val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater?

                    if (inflater != null) {
                        view = inflater.inflate(R.layout.compras_item, viewGroup, false)
                    }
                }
            } catch (exc: Exception) {
            }
            val itemTitulo = view!!.findViewById<View>(R.id.ctitulo) as TextView
            val itemdescr = view.findViewById<View>(R.id.cdesc) as TextView
            val itemprecio = view.findViewById<View>(R.id.cprecio) as TextView
            val lay = view.findViewById<View>(R.id.compraslayout) as ConstraintLayout
            val item: Item = items[i]
            // The sku is captured here so the listener built below sends this row's value, not
            // whatever position the view shows later.
            val sku:String = item.sku

            itemTitulo.text = item.titulo
            itemdescr.text = item.descripcion
            itemprecio.text = item.precio
            val clic = object : View.OnClickListener {
                override fun onClick(v: View) {
                    PurchaseClickListener(this@PurchaseAdapter, sku).onClick(v)
                }
            }
            lay.setOnClickListener(clic)
            return view
        }

        /**
         * Lets code outside the adapter read its private context.
         */
        companion object {
            @JvmStatic
            fun getContext(adapter: PurchaseAdapter): Context = adapter.mContext
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_compras)
        try {
            val compras = ArrayList<Item>()
            // Each extra is added only when its key is present and the matching FilterState flag
            // is off. For example, with "noti" and "googlefit" present and only whitelistEnabled
            // on, the list holds just the "noti" item. The order of these checks sets the row
            // order.
            if (intent.hasExtra("noti") && !FilterState.getInstance().notificationsEnabled) {
                val extras = intent.getParcelableExtra<PurchaseData>("noti") as PurchaseData
                compras.add(Item(extras.sku, extras.titulo, extras.descripcion, extras.precio))
            }
            if (intent.hasExtra("imagenes") && !FilterState.getInstance().whatsappEnabled) {
                val extras = intent.getParcelableExtra<PurchaseData>("imagenes") as PurchaseData
                compras.add(Item(extras.sku, extras.titulo, extras.descripcion, extras.precio))
            }
            if (intent.hasExtra("googlefit") && !FilterState.getInstance().whitelistEnabled) {
                val extras = intent.getParcelableExtra<PurchaseData>("googlefit") as PurchaseData
                compras.add(Item(extras.sku, extras.titulo, extras.descripcion, extras.precio))
            }
            val list = findViewById<ListView>(IdResources.listacompras)
            list.adapter = PurchaseAdapter(this, compras)
            // Keeps the display on while this screen is shown.
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        } catch (exc: Exception) {
        }
    }

    /**
     * The home/up button acts like Back, and every item, handled or not, is reported as consumed
     * by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }
    companion object {

        private val TAG = ComprasActivity::class.java.simpleName
    }
}
