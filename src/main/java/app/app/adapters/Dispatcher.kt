/*
 * Routes callbacks from many unrelated sources through one class with three untyped slots,
 * primary, secondary and tertiary, which the chosen constructor fills and each method casts back
 * to the type it expects. Each method relies on one constructor's slot layout. The ad and
 * permission callbacks expect an AdOwner or an activity plus callbacks, the emoji methods the
 * kind-2 layout, stream sniffing kind 16, caption tracks and packets kind 9, and layout
 * measurement kind 8. A method called on an instance built by a different constructor fails at its
 * first cast. Only onFailure and onSuccess branch on kind.
 */
package app.adapters

import admodel.AdInfo
import ads.AdEventListener
import app.ads3.AdLoadCallbackWrapper
import app.ads3.AdLoadCoroutine
import app.ads3.AdOwner
import ads.AdSession
import ads.AdStartCoroutine
import app.ads3.AdTaskCoroutine
import ads.LossReason
import ads.OpenIdCallback
import app.analytics3.Analytics
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.Signature
import android.net.Uri
import android.os.Build
import android.os.Looper
import android.os.Parcel
import android.os.SystemClock
import android.text.Editable
import android.text.Selection
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import com.peldevo.web.smart.browser.db.BrowserDB_Impl
import com.hjq.permissions.OnPermissionCallback
import app.ui.ConfirmCancelDialog
import app.download.SaveDownloadInfo
import helpers.AppScopes
import app.billing.AppHelper
import helpers.SettingsDialogCallback
import java.io.EOFException
import java.io.IOException
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Collections
import java.util.UUID
import kotlin.random.asKotlinRandom
import news.ItemsListener
import app.news.list.NewsAdapter2
import np.NPFog
import tasks.DownloadListenerHolder

class Dispatcher : K6.b_2<Any>, F.c_2<Any?>, ItemsListener, O7.b_2, AdEventListener, OnPermissionCallback
{
	// Set by every constructor. Only onFailure and onSuccess read it, to choose between their
	// kind-5 branch and the default branch.
	val kind: Int
	// Untyped slot whose meaning depends on the constructor. For example, it is the AdOwner for
	// the ad callbacks, the Context for requestOpenId and the caption format list for kind 9.
	var primary: Any? = null
	@JvmField
	var secondary: Any? = null

	@JvmField
	var tertiary: Any? = null

	// Kind 4 starts with two empty lists, so primary and secondary are non-null from the start.
	constructor()
	{
		kind = 4
		primary = Collections.emptyList<Any>()
		secondary = Collections.emptyList<Any>()
	}

	// Generic layout chosen by the caller. The flag argument is not stored.
	constructor(kind: Int, tertiary: Any?, primary: Any?, secondary: Any?, flag: Boolean)
	{
		this.kind = kind
		this.tertiary = tertiary
		this.primary = primary
		this.secondary = secondary
	}

	// Generic layout with the same slots as the other generic constructor, but a different
	// parameter order.
	constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int)
	{
		this.kind = kind
		this.primary = primary
		this.secondary = secondary
		this.tertiary = tertiary
	}

	// Kind 1 stores the arguments in reverse slot order: the first goes to tertiary and the third
	// to primary.
	constructor(first: B3.p_2?, second: R3.h_2?, third: B3.s_2?)
	{
		kind = 1
		this.tertiary = first
		this.secondary = second
		this.primary = third
	}

	// Kind 2 sets up the emoji processing used by forEachEmoji and hasEmojiGlyph.
	constructor(metadataRepo: U2.o_2?, spanFactory: o7.e_2?, glyphChecker: H0.d_2?, exclusions: Set<IntArray>)
	{
		kind = 2
		primary = spanFactory
		// Must be assigned before the loop below, because forEachEmoji reads its trie root from
		// secondary.
		secondary = metadataRepo
		tertiary = glyphChecker
		if (!exclusions.isEmpty())
		{
			// Mark every excluded sequence so it keeps its default presentation.
			for (codePoints in exclusions)
			{
				val text = String(codePoints, 0, codePoints.size)
				val marker = H0.q_2(text, false)
				// maxEmojiCount 1 with replaceAll true passes at most the first match in each
				// excluded sequence to the marker, whether or not a glyph exists.
				forEachEmoji(text, 0, text.length, 1, true, marker)
			}
		}
	}

	// Kind 14 wraps the model creator. onTaskUpdate later asks that wrapper for a model per task
	// update.
	constructor(modelCreator: X7.b_2?)
	{
		kind = 14
		tertiary = ka.e_2(modelCreator)
	}

	// Kind 8 holds a reusable list and a single measurement object, which collectFlaggedChildren
	// and measureChild reuse on every call instead of allocating.
	constructor(container: a0.e_2?)
	{
		kind = 8
		primary = ArrayList<Any?>()
		secondary = b0.b_2()
		tertiary = container
	}

	// Kind 18 pairs a Context with a service connection built around this instance, for
	// requestOpenId.
	constructor(context: Context?)
	{
		kind = 18
		tertiary = C7.ServiceConnectionImpl(this, 7)
		primary = context
	}

	// Kind 0 keeps the database together with one insert adapter and one delete adapter.
	constructor(database: BrowserDB_Impl?)
	{
		kind = 0
		primary = database
		secondary = InsertAdapter(10)
		tertiary = DeleteAdapter(6)
	}

	// Kind 11 holds the context only weakly and registers a receiver built around this instance
	// through an SDK helper. Registration happens inside the constructor, so the receiver can fire
	// as soon as construction ends.
	constructor(session: d1.z_2, context: Context?)
	{
		kind = 11
		tertiary = session
		primary = WeakReference(context)
		val receiver = d1.x_2(this)
		secondary = receiver
		val handler = session.O.a(session.M, null)
		com.applovin.impl.sdk.z_2.u(context, d1.y(handler, 0), receiver)
	}

	// Kind 10 builds a login request: a random UUID nonce, a random verifier, and the requested
	// names.
	constructor(names: Collection<*>?)
	{
		kind = 10
		val nonce = UUID.randomUUID().toString()
		val random = SecureRandom().asKotlinRandom()
		// Verifier length is chosen uniformly from 43 to 128 inclusive using SecureRandom. Each
		// character is drawn from letters, digits and the four marks -._~.
		val verifierLength = IntRange(43, 128).random(random)
		val allowedChars = ('a'..'z') + ('A'..'Z') + ('0'..'9') + '-' + '.' + '_' + '~'
		val verifierChars = ArrayList<Char>(verifierLength)
		for (i in 0 until verifierLength)
		{
			verifierChars.add(allowedChars.random(random))
		}
		val verifier = verifierChars.joinToString("")
		// The nonce must be non-empty without spaces and the verifier must be valid.
		require(nonce.isNotEmpty() && nonce.indexOf(' ') < 0 && r3.a_2.k(verifier))
		// A null collection yields a set that holds only "openid". Duplicates collapse because the
		// names go into a HashSet, and the stored set is read-only.
		val buffer = if (names != null) HashSet<Any?>(names) else HashSet<Any?>()
		buffer.add("openid")
		primary = Collections.unmodifiableSet(buffer)
		secondary = nonce
		tertiary = verifier
	}

	// Kind 9: the caption output array is sized to the format list, so createCaptionTracks fills
	// exactly one track per format, index for index.
	constructor(list: List<Any?>)
	{
		kind = 9
		primary = list
		secondary = arrayOfNulls<v1.J_2>(list.size)
		val queue = H4.o_2(T1.h_2(this, 11))
		tertiary = queue
		queue.e(3)
	}

	// Kind 16 holds the extractor factory that sniffStream uses to choose an extractor.
	constructor(value: v1.r_2?)
	{
		kind = 16
		primary = value
	}

	companion object
	{
		// Removes a whole emoji span when the cursor sits at its edge or inside it.
		@JvmStatic
		fun deleteSpanAtCursor(editable: Editable, event: KeyEvent, forwardDelete: Boolean): Boolean
		{
			// Any modifier key, such as Shift or Alt, leaves the key event to normal handling.
			if (!KeyEvent.metaStateHasNoModifiers(event.metaState))
			{
				return false
			}
			val selectionStart = Selection.getSelectionStart(editable)
			val selectionEnd = Selection.getSelectionEnd(editable)
			// Works only with a collapsed cursor; a selected range falls through to normal
			// deletion.
			if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd)
			{
				val spans = editable.getSpans(selectionStart, selectionEnd, H0.y::class.java)
				if (spans != null && spans.size > 0)
				{
					for (span in spans)
					{
						val spanStart = editable.getSpanStart(span)
						val spanEnd = editable.getSpanEnd(span)
						// Example: for a span from 3 to 5, backspace at 5 (the span end) deletes 3
						// to 5, forward delete at 3 (the span start) does the same, and a cursor
						// at 4 inside the span deletes it in either direction.
						if (forwardDelete && spanStart == selectionStart || !forwardDelete && spanEnd == selectionStart
							|| selectionStart > spanStart && selectionStart < spanEnd)
						{
							editable.delete(spanStart, spanEnd)
							return true
						}
					}
				}
			}
			return false
		}
	}

	override fun onPriceChanged(value: Double) {}

	override fun onPriceReported(value: Double, precision: Int) {}

	override fun onCode(code: Int) = Unit

	override fun onText(text: String?) {}

	override fun onFlag(flag: Boolean) = Unit

	override fun onName(name: String?) {}

	override fun onTextPair(a: String?, b: String?) = Unit

	// Launches the load coroutine with variant 0 only when the owner's config is enabled and ready
	// and the event has type 20 and status 4.
	override fun onStatusEvent(event: AdInfo?)
	{
		val config = (primary as AdOwner).config
		if (config.enabled && config.ready && event != null && event.type == 20 && event.status == 4)
		{
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdLoadCoroutine(primary as AdOwner, null, 0), 2)
		}
	}

	override fun onVisibilityChanged(visible: Boolean) {}

	override fun onProgress(value: Int) {}

	override fun onMessage(message: String?) {}

	// The optional primary callback sees the positions first. Each position is then bound as a
	// native ad in the RecyclerView held in tertiary.
	override fun onItemsChanged(items: List<Int>)
	{
		val onAdsLoaded = primary as Function1<List<Int>, Any?>?
		if (onAdsLoaded != null)
		{
			onAdsLoaded.invoke(items)
		}
		for (pos in items)
		{
			(secondary as NewsAdapter2).bindNativeAd(pos, tertiary as RecyclerView)
		}
	}

	// Binds the vendor identity service and reads the open id from it off the main thread.
	fun requestOpenId(callback: OpenIdCallback)
	{
		if (Looper.myLooper() == Looper.getMainLooper())
		{
			return
		}
		val intent = Intent()
		intent.component = ComponentName("com.heytap.openid", "com.heytap.openid.IdentifyService")
		intent.action = "action.com.heytap.openid.OPEN_ID_SERVICE"
		val connection = tertiary as C7.k_2
		val context = primary as Context
		var id: String?
		if (context.bindService(intent, connection, 1))
		{
			try
			{
				// Fixed 3-second wait before secondary is checked. If secondary is still null
				// after the wait, the id is set to empty.
				SystemClock.sleep(3000L)
			}
			catch (e: Throwable)
			{
				e.printStackTrace()
			}
			if ((secondary as ta.k_2?) != null)
			{
				val packageName = context.packageName
				id = null
				var signatures: Array<Signature>?
				try
				{
					// Flag 64 requests the package signatures. Only the first signature is
					// fingerprinted.
					signatures = context.packageManager.getPackageInfo(packageName, 64).signatures
				}
				catch (e: Exception)
				{
					e.printStackTrace()
					signatures = null
				}
				var fingerprint: String?
				if (signatures != null && signatures.size > 0)
				{
					val bytes = signatures[0].toByteArray()
					try
					{
						val digest = MessageDigest.getInstance("SHA1")
						if (digest != null)
						{
							val hash = digest.digest(bytes)
							val builder = StringBuilder()
							for (b in hash)
							{
								// OR-ing in 0x100 forces three hex digits, so dropping the first
								// digit leaves a zero-padded pair. For example, byte 0x0A becomes
								// 0x10A, then "10a", then "0a".
								builder.append(Integer.toHexString((b.toInt() and 0xff) or 0x100).substring(1, 3))
							}
							fingerprint = builder.toString()
						}
						else
						{
							fingerprint = null
						}
					}
					catch (e: Exception)
					{
						e.printStackTrace()
						fingerprint = null
					}
				}
				else
				{
					fingerprint = null
				}
				val service = secondary as ta.i_2
				val data = Parcel.obtain()
				val reply = Parcel.obtain()
				try
				{
					// Request written in order: interface token, package name, fingerprint
					// (possibly null), then the fixed string "OUID". Transaction code 1 is sent,
					// and any remote exception is raised by readException before the string is
					// read.
					data.writeInterfaceToken("com.heytap.openid.IOpenID")
					data.writeString(packageName)
					data.writeString(fingerprint)
					data.writeString("OUID")
					service.n.transact(1, data, reply, 0)
					reply.readException()
					id = reply.readString()
				}
				catch (e: Exception)
				{
					e.printStackTrace()
				}
				finally
				{
					// Both parcels are recycled on every path, including failures.
					data.recycle()
					reply.recycle()
				}
				callback.onResult(false, id)
			}
			else
			{
				id = ""
			}
		}
		else
		{
			id = ""
		}
		try
		{
			context.unbindService(connection)
		}
		catch (e: Exception)
		{
			e.printStackTrace()
		}
		if (TextUtils.isEmpty(id))
		{
			callback.onError("Empty")
		}
	}

	fun onPacket(ptsUs: Long, buffer: Y0.s_2)
	{
		// Packets whose buffer.a() value is below 9 are dropped before any header field is read.
		if (buffer.a() < 9) return
		val countryCode = buffer.n()
		val providerCode = buffer.n()
		val userIdentifier: Int = buffer.A()
		// Only packets whose two codes and identifier match these exact values reach the queue
		// built by the kind-9 constructor.
		if (countryCode != 434 || providerCode != 1195456820 || userIdentifier != 3)
		{
			return
		}
		(tertiary as H4.o_2).a(ptsUs, buffer)
	}

	// For each caption format, creates a track of type 3 from extractorOutput. It then publishes a
	// format with container type video/mp2t and the format's own sample type, language, selection
	// flags and accessibility channel.
	fun createCaptionTracks(extractorOutput: v1.q_2, parser: c2.F_2)
	{
		val formats = primary as List<*>
		val tracks = secondary as Array<v1.J_2?>
		var supportedCount = 0
		while (supportedCount < tracks.size)
		{
			parser.b()
			parser.c()
			val output = extractorOutput.track(parser.c, 3)
			val format = formats[supportedCount] as V0.q_2
			val formatSampleMimeType = format.n
			// Only the two closed-caption sample types pass. The result and message go to E2.p_2.o
			// along with the actual type.
			val validSampleMimeType = "application/cea-608" == formatSampleMimeType || "application/cea-708" == formatSampleMimeType
			E2.p_2.o(validSampleMimeType, "Invalid closed caption MIME type provided: %s", formatSampleMimeType)
			V0.p_2().run()
			{
				parser.c()
				this.a = parser.e as String?
				l = V0.G_2.m("video/mp2t")
				m = V0.G_2.m(formatSampleMimeType)
				e = format.e
				this.d = format.d
				J = format.K
				p = format.q
				output.b(V0.q_2(this))
			}
			tracks[supportedCount] = output
			supportedCount++
		}
	}

	// Builds a new result on every call, asking each of the three stored providers again for its
	// part.
	override fun get(): Any
	{
		return I6.r_2(
			H8.b_2(14),
			t8.d_2(),
			(primary as Db.B_2).get() as N6.b_2,
			(secondary as h8.c_2).get() as O6.h_2,
			(tertiary as DependencyProvider).get() as O6.i_2
		)
	}

	// Returns the position of the input holder that sniffStream last created, or -1 if no input
	// has been sniffed yet.
	fun getPosition(): Long
	{
		val input = tertiary as v1.l_2?
		return input?.w ?: -1L
	}

	override fun onTrackSuccess(player: AdSession, info: AdInfo?)
	{
		val owner = primary as AdOwner
		val config = owner.config
		// Launches the load coroutine with variant 3 when the tracked info has type 22.
		if (config.enabled && config.ready && info != null && info.type == 22)
		{
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdLoadCoroutine(owner, null, 3), 2)
		}
	}

	// The wrapper in secondary always receives false exactly once. If launching the task or
	// refreshing the tracker throws, the method returns early and the ad is not released. Errors
	// during release or loss reporting are only printed.
	override fun onTrackFailed(player: AdSession, info: AdInfo?, code: Int, message: String?)
	{
		val msg = message ?: ""
		val owner = primary as AdOwner
		try
		{
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdTaskCoroutine(owner, player, code, msg, null), 2)
			owner.tracker.refresh()
		}
		catch (e: Throwable)
		{
			e.printStackTrace()
			(secondary as AdLoadCallbackWrapper).invoke(false)
			return
		}
		val lastInfo = tertiary as AdInfo?
		try
		{
			owner.releaseAd(lastInfo?.id)
			val current = player.info
			// Reports an internal loss to the bid listener of the player's current info, if both
			// the bid and the listener exist.
			current.bid?.listener?.onLoss(current, null, LossReason.INTERNAL)
		}
		catch (e: Throwable)
		{
			e.printStackTrace()
		}
		(secondary as AdLoadCallbackWrapper).invoke(false)
	}

	// Registers the player if the owner does not yet know its id, starts tracking, marks the ad as
	// showing and clears the failure records for its id. Any exception turns the reported result
	// into false.
	override fun onTrackStarted(player: AdSession, info: AdInfo?)
	{
		val full = primary as AdOwner
		val playCallback = secondary as AdLoadCallbackWrapper
		try
		{
			if (!full.isKnown(player.info.id))
			{
				full.tracker.register(full.unitId, player)
			}
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdStartCoroutine(full, player, null, 2), 2)
			full.config.showing = true
			full.tracker.refresh()
			val adBreakId: String? = player.info.id
			// The failure maps are updated while holding the owner's lock, and only for a
			// non-empty id.
			synchronized(full)
			{
				if (!adBreakId.isNullOrEmpty())
				{
					full.failCounts[adBreakId] = 0
					full.failTimes[adBreakId] = 0L
				}
			}
			playCallback.invoke(true)
		}
		catch (e: Throwable)
		{
			playCallback.invoke(false)
		}
	}

	override fun onTrackIdle(player: AdSession) {}

	// Makes sure a stopped player is registered with the owner's tracker.
	override fun onTrackStopped(player: AdSession)
	{
		val adbreakID = player.info.id
		val owner = primary as AdOwner
		if (!owner.isKnown(adbreakID))
		{
			owner.tracker.register(owner.unitId, player)
		}
	}

	// Asks the glyph checker once per metadata object and caches the answer in metadata.c. Later
	// calls only read the two low bits.
	fun hasEmojiGlyph(sequence: CharSequence, start: Int, end: Int, metadata: H0.x_2): Boolean
	{
		// The two low bits cache whether the glyph exists: 0 unknown, 1 missing, 2 present.
		if ((metadata.c and 3) == 0)
		{
			val glyphChecker = tertiary as H0.d_2
			val emojiReader = metadata.c()
			val fieldOffset = emojiReader.a(8)
			if (fieldOffset != 0)
			{
				(emojiReader.w as ByteBuffer).getShort(fieldOffset + emojiReader.n)
			}
			val cache = H0.d_2.b
			if (cache.get() == null)
			{
				cache.set(StringBuilder())
			}
			// Reuses one builder held by H0.d_2.b. It is cleared first so that text from an
			// earlier call does not leak into the checked string.
			val builder = cache.get() as StringBuilder
			builder.setLength(0)
			for (i in start until end)
			{
				builder.append(sequence[i])
			}
			val paint = glyphChecker.a
			val value = builder.toString()
			val flag = j0.g_2.a(paint, value)
			// Bit 4 is kept and the two low bits are replaced. For example, c = 4 with a present
			// glyph becomes 6, which reads back as present.
			val keptFlags = metadata.c and 4
			metadata.c = if (flag) keptFlags or 2 else keptFlags or 1
		}
		return (metadata.c and 3) == 2
	}

	// AppHelper.callbackCount is shared, so only the first callback across all permission results
	// runs the callback in tertiary. The dialog branch leaves the counter unchanged.
	override fun onDenied(permissions: List<String>, never: Boolean)
	{
		super<OnPermissionCallback>.onDenied(permissions, never)
		val func = tertiary as Function0<*>
		if (!never)
		{
			if (AppHelper.callbackCount == 0)
			{
				func()
			}
			++AppHelper.callbackCount
		}
		else
		{
			// On API 30 and above, a permanent denial is handled like an ordinary denial. Below
			// API 30 the user is shown a dialog that leads to settings.
			if (Build.VERSION.SDK_INT >= 30)
			{
				if (AppHelper.callbackCount == 0)
				{
					func()
				}
				++AppHelper.callbackCount
			}
			else
			{
				// Prompt user to open settings.
				val dialog = ConfirmCancelDialog()
				val activity = secondary as androidx.appcompat.app.AppCompatActivity
				dialog.setContent(
					activity.getString(NPFog.d(2103062179)),
					activity.getString(NPFog.d(2103060916), activity.getString(NPFog.d(2103060576)))
				)
				dialog.setButtonTexts(
					activity.getString(NPFog.d(2103062284)),
					activity.getString(NPFog.d(2103062188))
				)

				// The settings callback receives the activity, the result callback in primary and
				// the denial callback in tertiary.
				dialog.callback = SettingsDialogCallback(activity, primary as Function1<*, *>, func, 1)
				val supportFragmentManager: FragmentManager = activity.supportFragmentManager
				dialog.showSafely(supportFragmentManager)
			}
		}
	}

	override fun onFailure(exception: Throwable)
	{
		when (kind)
		{
			// Kind 5 clears the pending reference and hands each queued item to the owner in
			// secondary. It then empties the list so that items are not handed over twice.
			5 ->
			{
				(tertiary as Q.d_2).y = null
				val cast = primary as ArrayList<*>
				if ((!cast.isEmpty()))
				{
					val owner = secondary as C.y
					for (item in cast)
					{
						owner.d(item as C.l_2)
					}
					cast.clear()
				}
			}
			else -> (primary as View).setVisibility(8)
		}
	}

	// Always logs the analytics event. The callback in primary receives true only if no permission
	// callback has run yet, and the shared counter is then increased.
	override fun onGranted(permissions: List<String>, all: Boolean)
	{
		Analytics.logEvent("KiB_Perm_storage_enable")
		if (AppHelper.callbackCount == 0)
		{
			(primary as Function1<Boolean, *>).invoke(true)
		}
		++AppHelper.callbackCount
	}

	override fun onSuccess(result: Any?)
	{
		when (kind)
		{
			5 ->
			{
				(tertiary as Q.d_2).y = null
			}
			else ->
			{
				// Reuse the placeholder's layout params.
				val mediaRouteButton = result as View
				val placeholder = primary as View
				val lp = placeholder.layoutParams
					?: throw IllegalStateException("The media route button placeholder missing layout params.")
				mediaRouteButton.id = 2131362761
				mediaRouteButton.layoutParams = lp

				// Swap out the dummy placeholder with actual button in place.
				val parent = secondary as ViewGroup
				// The button is inserted at the placeholder's old index, so the order of the
				// siblings is unchanged.
				val index: Int = parent.indexOfChild(placeholder)
				parent.removeView(placeholder)
				parent.addView(mediaRouteButton, index)

				mediaRouteButton.setVisibility(0)
				(tertiary as f2.s_2).n.h(mediaRouteButton, true)
			}
		}
	}

	override fun onPriceWithCurrency(value: Double, currency: String?) {}

	// The two checks are independent, but a single info has only one type. So type 20 with status
	// 4 launches variant 1, type 22 launches variant 2, and nothing more than one launch can
	// happen.
	override fun onErrorEvent(code: Int, message: String?, info: AdInfo?)
	{
		val owner = primary as AdOwner
		val config = owner.config
		if (config.enabled && config.ready && info != null && info.type == 20 && info.status == 4)
		{
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdLoadCoroutine(owner, null, 1), 2)
		}
		val current = (primary as AdOwner).config
		if (current.enabled && current.ready && info != null && info.type == 22)
		{
			qb.H_2.w(qb.f0_2.n, vb.n_2.a, null, AdLoadCoroutine(primary as AdOwner, null, 2), 2)
		}
	}

	// Runs only when a holder with a callback is present. It then saves the download info for the
	// task in the background on AppScopes.scope.
	fun onTaskUpdate(task: Y9.f_2, info: aa.c_2)
	{
		val model = (tertiary as ka.e_2).a(task, info) as ka.b_2
		val holder = secondary as DownloadListenerHolder?
		if (holder != null && holder.callback != null)
		{
			val taskInfo = task.i()
			if (taskInfo != null)
			{
				taskInfo.f.a
			}
			task.i()?.d()
			task.i()?.e()
			qb.H_2.w(AppScopes.scope, null, null, SaveDownloadInfo(task, null), 3)
		}
	}

	override fun onTrackSkipped(player: AdSession) {}

	// Replaces the input holder on every call. Once an extractor is chosen, later calls only swap
	// the holder and return, without calling a(output) again.
	@Throws(IOException::class)
	fun sniffStream(input: a1.h_2, uri: Uri, headers: Map<String, List<String>>, position: Long, length: Long, output: n1.F_2)
	{
		val holder = v1.l_2(input, position, length)
		tertiary = holder
		if ((secondary as v1.o_2?) != null)
		{
			return
		}
		val extractors: Array<v1.o_2> = (primary as v1.r_2).b(uri, headers)
		val errors: J7.C_2 = J7.G_2.j(extractors.size)
		// A single candidate is taken without sniffing, so its format is not checked here.
		if (extractors.size == 1)
		{
			secondary = extractors[0]
		}
		else
		{
			for (extractor in extractors)
			{
				try
				{
					if (extractor.b(holder))
					{
						secondary = extractor
						break
					}
					// Records the extractor's value for the failure report. An extractor that hits
					// end of input is skipped without being recorded.
					errors.e(extractor.e())
				}
				catch (e: EOFException)
				{
					// The input ended while sniffing; try the next extractor.
				}
				finally
				{
					// After each attempt, either an extractor has been chosen or the holder must
					// still be at the starting position. The holder's y field is then reset to 0
					// before the next candidate.
					E2.p_2.v((secondary as v1.o_2?) != null || holder.w == position)
					holder.y = 0
				}
			}
			if ((secondary as v1.o_2?) == null)
			{
				// Names every candidate, joined by ", ", in the exception message. The failure
				// values collected above are passed along with it.
				val names = "None of the available extractors (" +
					I7.k_2(", ").b(J7.t_2.l(J7.G_2.l(extractors), e1.d_2(23))) +
					") could read the stream."
				val failure = errors.h()
				throw n1.T_2(names, failure)
			}
		}
		(secondary as v1.o_2).a(output)
	}

	// Copies the child's dimension behaviours and sizes into the shared measurement object, lets
	// the layouter measure, and writes the results back to the child.
	fun measureChild(index: Int, child: a0.d_2, layouter: d0.e_2): Boolean
	{
		val sizes = child.o0
		val measurement = secondary as b0.b_2
		measurement.a = sizes[0]
		measurement.b = sizes[1]
		measurement.c = child.o()
		measurement.d = child.i()
		// Reset before measuring so that the return value reflects only what the layouter set in
		// this call.
		measurement.i = false
		measurement.j = index
		val fixW = measurement.a == 3
		val fixH = measurement.b == 3
		val reqW = fixW && child.V > 0.0f
		val reqH = fixH && child.V > 0.0f
		val dimRatios = child.t
		// A dimension with behaviour 3 is passed on as 1 when child.V is positive and the matching
		// entry in child.t is 4. In that case only the measurement's copy changes, not the child's
		// own values.
		if (reqW && dimRatios[0] == 4) measurement.a = 1
		if (reqH && dimRatios[1] == 4) measurement.b = 1
		layouter.b(child, measurement)
		child.K(measurement.e)
		child.H(measurement.f)
		child.E = measurement.h
		child.Z = measurement.g
		child.E = (child.Z > 0)
		// Reset to 0 after measuring, so the index from this call does not remain in the shared
		// object.
		measurement.j = 0
		return measurement.i
	}

	// start must be a valid index into sequence, because its code point is read before any bounds
	// check. Matching stops at end, after maxEmojiCount matches, or when the callback returns
	// false. The method returns the callback's b() result.
	fun forEachEmoji(sequence: CharSequence, start: Int, end: Int, maxEmojiCount: Int, replaceAll: Boolean, callback: H0.p_2): Any?
	{
		val matcher = H0.r_2((secondary as U2.o_2).c as H0.u_2)
		var offset = start
		var codePoint = Character.codePointAt(sequence, offset)
		var processCodePoint = true
		var emojiCount = 0
		outer@ while (true)
		{
			// Each pass of the outer loop begins a new candidate at the current offset. That
			// offset is where a failed match restarts or where a finished match ended.
			val matchStart = offset
			while (offset < end && emojiCount < maxEmojiCount && processCodePoint)
			{
				val children = matcher.c.a
				val node = if (children == null) null else children.get(codePoint) as H0.u_2?
				// 1: no match, restart after the first code point; 2: keep matching; 3: match found.
				val action: Int
				if (matcher.a != 2)
				{
					if (node == null)
					{
						matcher.a()
						action = 1
					}
					else
					{
						matcher.a = 2
						matcher.c = node
						matcher.f = 1
						action = 2
					}
				}
				else if (node != null)
				{
					matcher.c = node
					matcher.f++
					action = 2
				}
				else if (codePoint == 65038)
				{
					matcher.a()
					action = 1
				}
				else if (codePoint != 65039)
				{
					val current = matcher.c
					if (current.b != null)
					{
						// A terminal node reached with one code point counts only if matcher.b()
						// accepts it. Longer matches are accepted as soon as the next code point
						// does not continue them.
						if (matcher.f == 1)
						{
							if (!matcher.b())
							{
								matcher.a()
								action = 1
							}
							else
							{
								matcher.d = matcher.c
								matcher.a()
								action = 3
							}
						}
						else
						{
							matcher.d = current
							matcher.a()
							action = 3
						}
					}
					else
					{
						matcher.a()
						action = 1
					}
				}
				else
				{
					action = 2
				}
				matcher.e = codePoint
				when (action)
				{
					1 ->
					{
						// Restarts one code point after matchStart. Example: for "a" followed by
						// an emoji, 'a' fails at offset 0, so the next pass begins at offset 1.
						offset = Character.charCount(Character.codePointAt(sequence, matchStart)) + matchStart
						if (offset < end)
						{
							codePoint = Character.codePointAt(sequence, offset)
						}
						continue@outer
					}
					2 ->
					{
						offset += Character.charCount(codePoint)
						if (offset < end)
						{
							codePoint = Character.codePointAt(sequence, offset)
						}
					}
					else ->
					{
						// Offset is not advanced here, so the code point that ended the match is
						// read again as the start of the next candidate.
						if (!replaceAll && hasEmojiGlyph(sequence, matchStart, offset, matcher.d.b))
						{
							continue@outer
						}
						processCodePoint = callback.a(sequence, matchStart, offset, matcher.d.b)
						++emojiCount
						continue@outer
					}
				}
			}
			// Finish with any active match.
			if (matcher.a == 2 && matcher.c.b != null && (matcher.f > 1 || matcher.b()) && emojiCount < maxEmojiCount
				&& processCodePoint && (replaceAll || !hasEmojiGlyph(sequence, matchStart, offset, matcher.c.b)))
			{
				callback.a(sequence, matchStart, offset, matcher.c.b)
			}
			return callback.b()
		}
	}

	// Sets the child's y and width through K and H while both insets are temporarily 0. It then
	// restores the insets with negatives clamped to 0 (for example, -5 becomes 0), stores x in the
	// container and calls Q on it.
	fun setChildDimensions(child: a0.e_2, x: Int, y: Int, width: Int): Unit
	{
		val horizontalInset = child.a0_3
		val verticalInset = child.b0_3
		child.a0_3 = 0
		child.b0_3 = 0
		child.K(y)
		child.H(width)
		child.a0_3 = if (horizontalInset < 0) 0 else horizontalInset
		child.b0_3 = if (verticalInset < 0) 0 else verticalInset
		val boss = tertiary as a0.e_2
		boss.s0 = x
		boss.Q()
	}

	// Rebuilds the shared list with every child that has 3 as either of its two dimension
	// behaviours. It then sets the container's r0.b flag.
	fun collectFlaggedChildren(boss: a0.e_2): Unit
	{
		val flaggedChildren = primary as ArrayList<a0.d_2>
		flaggedChildren.clear()
		var i = 0
		val len = boss.p0.size
		while (i < len)
		{
			val child = boss.p0[i] as a0.d_2
			val sizes = child.o0
			if (sizes[0] == 3 || sizes[1] == 3)
			{
				flaggedChildren.add(child)
			}
			++i
		}
		boss.r0.b = true
	}
}
