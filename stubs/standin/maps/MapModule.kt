// Stand-in for the rest of the phone's Play services map module (the map renderer that Play services
// loads into the app; not installed here): the creator that MapsInitializer, MapView and SupportMapFragment
// take from it. Its map is a plain placeholder view, a light ground with a red dot for each marker, placed
// from the camera's target and zoom (Web Mercator, 256 dp to the world at zoom 0); it keeps the camera and
// the markers that the app sets and answers the map's other calls with nothing. The host step at process
// start (standin.host.ProcessStart) hands it to the maps library, as the module's loading does.
package standin.maps

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.IInterface
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzcc
import com.google.android.gms.maps.internal.zzf
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

object MapModule {
    fun install() {
        val creator = stand(zzf::class.java) { method, args ->
            when (method.name) {
                "zze" -> stand(method.returnType, ::cameraUpdate)
                "zzj" -> MapMarkers
                // A map view (context, options) or a map fragment.
                "zzg" -> mapDelegate(method.returnType, ObjectWrapper.unwrap(args[0] as IObjectWrapper) as Context)
                "zzf" -> mapDelegate(method.returnType, null)
                else -> null
            }
        }
        zzcc::class.java.declaredFields.first { it.type == zzf::class.java }.apply { isAccessible = true }.set(null, creator)
    }

    /** A camera update is the change it makes to the camera. */
    private fun cameraUpdate(method: Method, args: Array<Any?>): IObjectWrapper {
        val change: (CameraPosition) -> CameraPosition = when (method.name) {
            "newCameraPosition" -> { _ -> args[0] as CameraPosition }
            "newLatLng" -> { camera -> CameraPosition(args[0] as LatLng, camera.zoom, camera.tilt, camera.bearing) }
            "newLatLngZoom" -> { camera -> CameraPosition(args[0] as LatLng, args[1] as Float, camera.tilt, camera.bearing) }
            "zoomTo" -> { camera -> CameraPosition(camera.target, args[0] as Float, camera.tilt, camera.bearing) }
            else -> { camera -> camera }
        }
        return ObjectWrapper.wrap(change)
    }

    /** A map view's or map fragment's delegate: its view is [MapGround], its map the view's map. */
    private fun mapDelegate(type: Class<*>, viewContext: Context?): Any {
        var ground: MapGround? = viewContext?.let { MapGround(it) }
        val map by lazy { stand(IGoogleMapDelegate::class.java) { method, args -> ground?.answer(method, args) } }
        return stand(type) { method, args ->
            when (method.name) {
                "getView" -> ground?.let { ObjectWrapper.wrap(it) }
                "onCreateView" -> ObjectWrapper.wrap(MapGround((ObjectWrapper.unwrap(args[0] as IObjectWrapper) as LayoutInflater).context).also { ground = it })
                "getMap" -> map
                "getMapAsync" -> (args[0] as zzat).zzb(map)
                else -> null
            }
        }
    }

    private class MapGround(context: Context) : View(context) {
        private var camera = CameraPosition(LatLng(0.0, 0.0), 0f, 0f, 0f)
        private val markers = mutableListOf<MarkerOptions>()
        private val dot = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.rgb(0xD3, 0x2F, 0x2F) }

        @Suppress("UNCHECKED_CAST")
        fun answer(method: Method, args: Array<Any?>): Any? = when (method.name) {
            "getCameraPosition" -> camera
            "moveCamera", "animateCamera", "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> {
                camera = (ObjectWrapper.unwrap(args[0] as IObjectWrapper) as (CameraPosition) -> CameraPosition)(camera)
                invalidate()
            }
            "addMarker" -> {
                markers += args[0] as MarkerOptions
                invalidate()
                null
            }
            "clear" -> markers.clear().also { invalidate() }
            else -> null
        }

        /** Where [point] lies on the world at the camera's zoom, in pixels (Web Mercator). */
        private fun world(point: LatLng): Pair<Double, Double> {
            val size = 256 * resources.displayMetrics.density * 2.0.pow(camera.zoom.toDouble())
            val latitude = point.latitude * PI / 180
            val y = (1 - ln((1 + sin(latitude)) / cos(latitude)) / PI) / 2
            return (point.longitude + 180) / 360 * size to y * size
        }

        override fun onDraw(canvas: Canvas) {
            canvas.drawColor(Color.rgb(0xE4, 0xEC, 0xDE))
            val (centreX, centreY) = world(camera.target)
            for (marker in markers) {
                val (x, y) = world(marker.position)
                canvas.drawCircle((width / 2 + x - centreX).toFloat(), (height / 2 + y - centreY).toFloat(), 8 * resources.displayMetrics.density, dot)
            }
        }
    }

    /** An interface of the module answered by [answer]; what it leaves unanswered gets an empty answer. */
    @Suppress("UNCHECKED_CAST")
    private fun <T> stand(type: Class<T>, answer: (Method, Array<Any?>) -> Any?): T =
        Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            val given = args ?: emptyArray()
            when (method.name) {
                "asBinder" -> null
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === given[0]
                "toString" -> type.simpleName
                else -> answer(method, given).takeUnless { it == Unit } ?: empty(method.returnType)
            }
        } as T

    private fun empty(type: Class<*>): Any? = when (type) {
        java.lang.Boolean.TYPE -> false
        Integer.TYPE -> 0
        java.lang.Long.TYPE -> 0L
        java.lang.Float.TYPE -> 0f
        java.lang.Double.TYPE -> 0.0
        IObjectWrapper::class.java -> null
        else -> if (type.isInterface && IInterface::class.java.isAssignableFrom(type)) stand(type) { _, _ -> null } else null
    }
}
