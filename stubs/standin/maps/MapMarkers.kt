// Stand-in for the phone's Play services map module (the maps code that Play services loads into the
// app, which makes the map markers' bitmap descriptors; not installed here): each descriptor holds what
// it was made from (the bitmap, asset, file, resource id or hue). The host step at process start
// (standin.host.ProcessStart) hands it to BitmapDescriptorFactory, as the map module's loading does.
package standin.maps

import android.graphics.Bitmap
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.PinConfig

object MapMarkers : zzi {
    fun install() = BitmapDescriptorFactory.zza(this)

    private fun descriptor(from: Any): IObjectWrapper = ObjectWrapper.wrap(from)

    override fun zzd() = descriptor("default marker")
    override fun zze(hue: Float) = descriptor(hue)
    override fun zzf(asset: String) = descriptor(asset)
    override fun zzg(bitmap: Bitmap) = descriptor(bitmap)
    override fun zzh(file: String) = descriptor(file)
    override fun zzi(path: String) = descriptor(path)
    override fun zzj(pin: PinConfig) = descriptor(pin)
    override fun zzk(resource: Int) = descriptor(resource)
    override fun asBinder() = null
}
