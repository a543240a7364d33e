/*
 * Wraps one target object and serves many callback, listener and helper interfaces by casting that
 * target to the type each method needs and either forwarding the call or working on the target
 * directly. The target is set once at construction, and the integer constructor can instead create
 * a fresh container for it. Only the methods that match the target's real type can run; any other
 * method fails its cast with a ClassCastException. Some methods act alone on the target, such as
 * pushRope building a balanced concatenation on a Stack, or the helpers that read the clipboard,
 * set UI flags or trigger haptics through a wrapped activity holder.
 */
package app.platform

import Ka.C_2
import Lb.P_2
import Lb.y_2
import W.q_2
import android.content.ClipboardManager
import android.content.Context
import android.content.res.AssetFileDescriptor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.viewpager2.widget.ViewPager2
import app.dispatch.Dispatcher
import com.facebook.t_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.internal.b_2
import com.google.android.gms.common.api.internal.zabz
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import e4.B_2
import io.flutter.embedding.android.FlutterActivity
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.HashMap
import java.util.Stack
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import o.m_2
import o.x_2
import okhttp3.Headers
import okhttp3.ResponseBody

class MultiDelegate(delegate: Any?) : Continuation<Bundle, String>, Lb.h_2, Lb.g_2, Lb.l_2, S1.h_2, T5.a_2, q_2,
  zabz, I9.a_2, n9.e_2, x_2, l0.f_2 {
  /**
   * Holds the single object every method casts and acts on; it is public and mutable, so
   * reassigning it changes which methods work.
   */
  var target: Any? = null

  /**
   * A code of 6 gives an empty Stack, which pushRope needs, 12 a StringBuilder and 20 a
   * shared-preferences store; any other code gives a HashMap.
   */
  constructor(i: Int) : this(when(i) {
    6 -> Stack<Any>();
    12 -> StringBuilder();
    20 -> t_2.a().getSharedPreferences("com.facebook.AccessTokenManager.SharedPreferences", 0);
    else -> HashMap<Any, Any>()
  })

  constructor() : this(null)

  init {
    target = delegate
  }

  companion object {
    /**
     * Volatile makes a write from one thread visible to reads on other threads.
     */
    @Volatile
    var instance: MultiDelegate? = null

    /**
     * Wraps a fresh non-hierarchical CollectionInfo, which is the false argument.
     */
    fun obtainCollectionInfo(
      rowCount: Int,
      columnCount: Int,
      selectionMode: Int
    ): MultiDelegate {
      return MultiDelegate(AccessibilityNodeInfo.CollectionInfo.obtain(
        rowCount,
        columnCount,
        false,
        selectionMode
      ))
    }
  }

  override fun get(): Any? {
    // A null target throws IllegalStateException rather than returning null.
    val provider = target as I9.a_2? ?: throw IllegalStateException()
    return provider.get()
  }

  override fun e(value: Any?): Any? {
    val body = value as ResponseBody
    try {
      // The finally block closes the body even if decoding throws.
      return (target as ProtoAdapter<*>).decode(body.h()) as Message<*, *>
    } finally {
      body.close()
    }
  }

  override fun f() = target as Type

  override fun k(channel: String, methodCall: n9.c_2?) {
    (target as h9.f_2).b(channel, methodCall)
  }

  override fun g(
    channel: String,
    buffer: ByteBuffer?,
    callback: n9.d_2?
  ) {
    (target as h9.f_2).g(channel, buffer, callback)
  }

  override fun h(p0: m_2): Boolean {
    // Only a menu that is its own root, where k() returns itself, is acted on; submenus fall
    // through and still report true.
    if (p0 === p0.k()) {
      val delegate = target as j.x_2
      if (delegate.H) {
        val callback = delegate.n.callback
        if (callback != null && !delegate.S) {
          callback.onMenuOpened(108, p0)
        }
      }
    }
    return true
  }

  override fun b(menu: m_2, isVisible: Boolean) {
    val rootMenu = menu.k()
    // A submenu's close is handled through its root menu's panel.
    val hasSubmenu = rootMenu !== menu
    val menuToUse = if (hasSubmenu) rootMenu else menu
    val delegate = target as j.x_2
    // Matches the panel by identity on h, and skips null slots in N.
    val panel = delegate.N?.firstOrNull { it != null && it.h === menuToUse }
    if (panel != null) {
      // For a submenu, q runs first and s is then forced to true whatever isVisible says.
      if (hasSubmenu) {
        delegate.q(panel.a, panel, rootMenu)
        delegate.s(panel, true)
      } else {
        delegate.s(panel, isVisible)
      }
    }
  }

  override fun y(p0: Bundle?) {
    (target as I5.b_2).a("clx", "_ae", p0)
  }

  override fun c(p0: com.facebook.appevents.f_2) {
    val workerThreadFactory = B_2("EmojiCompatInitializer", 1)
    // The pool has no core threads, at most one worker and a 15-second keep-alive, so tasks run
    // one at a time and the thread ends after 15 idle seconds.
    val executor = ThreadPoolExecutor(0, 1, 15, TimeUnit.SECONDS, LinkedBlockingDeque(), workerThreadFactory)
    executor.allowCoreThreadTimeOut(true);
    executor.execute(H8.a_2(this, p0, executor, 15));
  }

  /**
   * Returns the future at once; it completes later through the J8.a_2 callback that X registers on
   * the call.
   */
  override fun j(call: y_2): Any {
    val future = Lb.i_2(call)
    call.X(J8.a_2(future, 11))
    return future
  }

  fun pushRope(byteString: Ka.e_2) {
    @Suppress("UNCHECKED_CAST")
    val stack = target as Stack<Ka.e_2>
    // Pieces where g() is true are pushed or merged; any other piece must be a C_2 and is split
    // into d and f, which are pushed left then right.
    if (byteString.g()) {
      // Find the depth bin of the piece and merge it with smaller pieces on top of the stack
      var depthBin = Arrays.binarySearch(C_2.j, byteString.size())
      // A miss returns -(insertionPoint + 1), so this gives the index of the largest entry not
      // above the size; for a table 1, 2, 3, 5, 8 and size 4, -4 becomes 3 - 1 = 2.
      if (depthBin < 0) {
        depthBin = -(depthBin + 1) - 1
      }
      // Reading depthBin + 1 needs the size to fall below the table's last entry.
      val binEnd = C_2.j[depthBin + 1]
      if (!stack.isEmpty() && stack.peek().size() < binEnd) {
        val binStart = C_2.j[depthBin]
        var newTree: Ka.e_2 = stack.pop()
        // Pieces smaller than the bin's start are concatenated onto the left, so their order on
        // the stack is kept.
        while (!stack.isEmpty() && stack.peek().size() < binStart) {
          val left = stack.pop()
          newTree = C_2(left, newTree)
        }
        var current = C_2(newTree, byteString)
        // Folds stack tops into current until the top is at least the bin boundary after current's
        // own size, which keeps sizes increasing down the stack.
        while (!stack.isEmpty()) {
          var bin = Arrays.binarySearch(C_2.j, current.c)
          if (bin < 0) {
            bin = -(bin + 1) - 1
          }
          bin++
          val trigger = C_2.j[bin]
          if (stack.peek().size() >= trigger) {
            break
          }
          val consumed = stack.pop()
          current = C_2(consumed, current)
        }
        stack.push(current)
        return
      }
      stack.push(byteString)
      return
    }
    if (byteString !is C_2) {
      throw IllegalArgumentException("Has a new type of ByteString been created? Found ${byteString.javaClass}")
    }
    pushRope(byteString.d)
    pushRope(byteString.f)
  }

  /**
   * State changes and the b_2.d call run under lock o, which is released even if d throws.
   */
  override fun zaa(p0: ConnectionResult) {
    val connection = target as b_2
    connection.o.lock()
    try {
      connection.l = p0
      b_2.d(connection)
    } finally {
      connection.o.unlock()
    }
  }

  override fun zab(p0: Bundle?) {
    val connection = (target as b_2)
    connection.o.lock()
    try {
      // With a null bundle and existing data, k is left as it is.
      if (connection.k == null) {
        connection.k = p0
      } else if (p0 != null) {
        connection.k!!.putAll(p0)
      }
      connection.l = ConnectionResult.RESULT_SUCCESS
      b_2.d(connection)
    } finally {
      connection.o.unlock()
    }
  }

  override fun zac(p0: Int, p1: Boolean) {
    (target as b_2).apply {
      o.lock()
      try {
        // The first suspend after a successful result only sets n and notifies g; the return still
        // releases the lock through finally.
        if (!n) {
          val lastResult = m
          if (lastResult != null && lastResult.isSuccess) {
            n = true
            g.onConnectionSuspended(p0)
            return
          }
        }
        // Any other case clears n, forwards to c.zac and then drops both stored results.
        n = false
        c.zac(p0, p1)
        m = null
        l = null
      } finally {
        o.unlock()
      }
    }
  }

  override fun then(task: Task<Bundle>): String {
    val response: Bundle
    target as B6.c_2
    // A null result is treated as SERVICE_NOT_AVAILABLE, and a task failure is rethrown as
    // IOException.
    response = task.getResult(IOException::class.java) ?: throw IOException("SERVICE_NOT_AVAILABLE")
    val registrationId = response.getString("registration_id")
    if (registrationId != null) {
      return registrationId
    }
    var unregistered: String? = null
    unregistered = response.getString("unregistered")
    if (unregistered != null) {
      return unregistered
    }
    var error = response.getString("error")
    // Checks run in a fixed order: registration_id, then unregistered, then the RST error, then
    // any other error text.
    if ("RST" == error) {
      throw IOException("INSTANCE_ID_RESET")
    }
    if (error != null) {
      throw IOException(error)
    }
    error = response.toString()
    Log.w("FirebaseInstanceId", StringBuilder(error.length + 21).append("Unexpected response: ").append(error).toString(), Throwable())
    throw IOException("SERVICE_NOT_AVAILABLE")
  }

  fun drawableToBitmap(drawable: Drawable, config: Bitmap.Config, size: N1.f_2, scale: Int, allowInexactSize: Boolean): Bitmap {
    if (drawable is BitmapDrawable) {
      val bitmap = drawable.bitmap
      // The existing bitmap is reused only when its config matches, with a.a_2.q configs mapped to
      // ARGB_8888, and its size is acceptable.
      if (bitmap.config == (if (a.a_2.q(config)) Bitmap.Config.ARGB_8888 else config) && (allowInexactSize || size is N1.b_2 || size == F1.e_2.a(bitmap.width, bitmap.height, size, scale))) {
        return bitmap
      }
    }
    val newDrawable: Drawable = drawable.mutate()
    val headers: Headers = R1.c_2.a
    // A width or height of zero or less, as a drawable with no intrinsic size reports, falls back
    // to 512.
    val safeWidth = ((newDrawable as? BitmapDrawable)?.bitmap?.width ?: newDrawable.intrinsicWidth).takeIf { it > 0 } ?: 512
    val safeHeight = ((newDrawable as? BitmapDrawable)?.bitmap?.height ?: newDrawable.intrinsicHeight).takeIf { it > 0 } ?: 512
    val dstSize = F1.e_2.a(safeWidth, safeHeight, size, scale)
    val output: Bitmap = (target as D1.a_2).o(
      dstSize.b,
      dstSize.c,
      if (a.a_2.q(config)) Bitmap.Config.ARGB_8888 else config
    )
    val oldLeft = newDrawable.bounds.left
    val oldTop = newDrawable.bounds.top
    val oldRight = newDrawable.bounds.right
    val oldBottom = newDrawable.bounds.bottom
    // The bounds are set to the output size only while drawing and then restored, so the caller's
    // drawable keeps its layout.
    newDrawable.setBounds(0, 0, dstSize.b, dstSize.c)
    newDrawable.draw(Canvas(output))
    newDrawable.setBounds(oldLeft, oldTop, oldRight, oldBottom)
    return output
  }

  override fun d(
    call: Lb.e_2,
    exception: Throwable
  ) {
    // An IOException reports onNetworkError; every other throwable reports onFailure.
    if (exception is IOException) (target as Dispatcher).onNetworkError()
    else {
      Error(exception)
      (target as Dispatcher).onFailure()
    }
  }

  override fun u(
    call: Lb.e_2,
    response: P_2
  ) {
    // Any unsuccessful response ends in onFailure, including when reading the body c throws
    // IOException or NullPointerException.
    if (response.a.d()) (target as Dispatcher).onSuccess()
    else try {
      Error(response.c.i())
      (target as Dispatcher).onFailure()
    } catch (e: IOException) {
      Error("response unsuccessful")
      (target as Dispatcher).onFailure()
    } catch (e: NullPointerException) {
      Error("response unsuccessful")
      (target as Dispatcher).onFailure()
    }

  }

  fun getClipboardText(format: m9.d_2?): CharSequence? {
    val activity = (target as A.k).d as FlutterActivity
    val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Returns null when there is no clip, when a format other than PLAIN_TEXT is asked for, or
    // when the first item has neither text nor a content URI.
    if (!clipboard.hasPrimaryClip()) {
      return null
    }
    return try {
      val clip = clipboard.primaryClip
      if (clip == null) return null
      if (format != null && format != m9.d_2.PLAIN_TEXT) return null
      // Only the first clip item is read.
      val item = clip.getItemAt(0)
      val text = item.text
      if (text != null) return text
      val uri = item.uri ?: return null.also {
        Log.w("PlatformPlugin", "Clipboard item contained no textual content nor a URI to retrieve it from.")
      }

      val scheme = uri.scheme
      if (!scheme.equals("content")) {
        Log.w("PlatformPlugin", "Clipboard item contains a Uri with scheme '" + scheme + "'that is unhandled.")
        return null
      }

      // The descriptor is closed without being read; SecurityException or FileNotFoundException
      // from opening it end in null through the catches below.
      val fd: AssetFileDescriptor? = activity.contentResolver.openTypedAssetFileDescriptor(uri, "text/*", null)
      val coerced = item.coerceToText(activity)
      return if (fd == null) coerced else {
        try {
          fd.close()
          coerced
        } catch (e: IOException) {
          Log.w("PlatformPlugin", "Failed to close AssetFileDescriptor while trying to read text from URI.", e)
          coerced
        }
      }
    } catch (e: SecurityException) {
      Log.w("PlatformPlugin", "Attempted to get clipboard data that requires additional permission(s).\nSee the exception details for which permission(s) are required, and consider adding them to your Android Manifest as described in:\nhttps://developer.android.com/guide/topics/permissions/overview", e)
      null
    } catch (e: FileNotFoundException) {
      Log.w("PlatformPlugin", "Clipboard text was unable to be received from content URI.")
      null
    } catch (e: IOException) {
      Log.w("PlatformPlugin", "Failed to close AssetFileDescriptor while trying to read text from URI.", e)
      null
    }
  }

  fun applySystemUiFlags(systemUiOverlays: ArrayList<*>) {
    val overlay = target as A.k
    // Worked value: with one overlay of ordinal 0, 1798 and not 4 gives 1794; with ordinal 1, 1798
    // and not 0x202 gives 1284; with both it gives 1280.
    var flags = if (systemUiOverlays.size == 0) 5894 else 1798
    // Each requested overlay clears the flags that would hide it
    for (index in 0 until systemUiOverlays.size) {
      when ((systemUiOverlays[index] as m9.f_2).ordinal) {
        0 -> flags = flags and 4.inv()
        1 -> flags = flags and 0x202.inv()
      }
    }
    // The flags are stored on the holder, and O() is called after, so it acts on the new value.
    overlay.c = flags
    overlay.O()
  }

  fun performHaptic(feedbackType: Int) {
    val decorView: View = ((target as A.k).d as FlutterActivity).window.decorView
    // The five results of z.e_2.e map to feedback constants 0, 1, 3, 6 and 4; any other result
    // does nothing.
    when (z.e_2.e(feedbackType)) {
      0 -> decorView.performHapticFeedback(0)
      1 -> decorView.performHapticFeedback(1)
      2 -> decorView.performHapticFeedback(3)
      3 -> decorView.performHapticFeedback(6)
      4 -> decorView.performHapticFeedback(4)
    }
  }

  override fun a(host: View): Boolean {
    // The next index comes from host, while the page change is applied to the provider's pager f.
    val nextItem = (host as ViewPager2).currentItem + 1
    return true.also {
      val accessibilityProvider = target as y1.g_2
      val pager = accessibilityProvider.f as ViewPager2
      // The action always reports handled, but only moves the pager when t is true.
      if (pager.t) {
        pager.c(nextItem)
      }
    }
  }

}
