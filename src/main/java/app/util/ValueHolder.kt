/*
 * Packs several unrelated helpers into one class. The constructor used sets kindMask and decides
 * what activeValue, elementCount and supplementary mean, and each method assumes its own kind.
 * Kind 6 keeps contiguous sections in a MutableVector and finds the one covering an index. Kind 7
 * walks those sections over a clamped range to fill a v_2 lookup that b() queries. The other kinds
 * handle an ImageView's attributes and tint, an AES-GCM key in AndroidKeyStore, pairs for an
 * immutable map, a log tag with prefix, and an HTTP status line.
 */
package app.util

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.security.keystore.KeyGenParameterSpec
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import androidx.compose.runtime.collection.MutableVector
import java.io.IOException
import java.security.GeneralSecurityException
import java.security.KeyStore
import java.security.ProviderException
import java.util.Arrays
import javax.crypto.KeyGenerator
import A1.e_2
import C5.i
import C5.z_2
import D2.o_2
import Q1.c_2
import W2.x_2
import a1.O_2
import l.l0_2
import l.q_2
import n5.d_2
import o0.S0_2
import p.E_2
import p.v_2
import r.h_2
import y.f_2
import z.u_2

class ValueHolder : u_2 {
	// Selects which of the merged behaviours this instance provides.
	@JvmField
	val kindMask: Int
	/**
	 * Holds the main state of the current kind: the section vector, ImageView, key alias, pair
	 * array, log tag, status message or v_2 lookup.
	 */
	@JvmField
	var activeValue: Any? = null
	/**
	 * Its meaning depends on kind: total elements covered by sections, stored pairs, lowest
	 * loggable level, status code, range start, or the spec selector read by buildKey.
	 */
	@JvmField
	var elementCount: Int = 0
	@JvmField
	var supplementary: Any? = null

	fun checkIndex(i: Int) {
		if (i < 0 || i >= elementCount) {
			throw IndexOutOfBoundsException("Index " + i + ", size " + elementCount)
		}
	}

	fun findSection(i: Int): z.h_2 {
		// The last section found is cached in supplementary; a section with a=10 and b=5 covers
		// indexes 10 to 14, so repeated lookups there skip the vector search.
		var interval: z.h_2? = supplementary as z.h_2?
		checkIndex(i)
		if (interval != null) {
			if (i < interval.b + interval.a && interval.a <= i) {
				return interval
			}
		}
		val mutableVectorWithMutationTracking = activeValue as MutableVector<*>
		val position = f.a_2.f(i, mutableVectorWithMutationTracking)
		val found = mutableVectorWithMutationTracking[position] as z.h_2
		supplementary = found
		return found
	}

	constructor() {
		kindMask = 6
		activeValue = MutableVector<z.h_2>(16)
	}

	fun addSection(i: Int, value: n4.a_2) {
		// Sections are laid end to end: adding sizes 3 then 5 gives sections starting at 0 and 3
		// and an elementCount of 8. Size 0 adds nothing, and a negative size throws.
		val start: Int = elementCount
		if (i < 0) {
			throw IllegalArgumentException("size should be >=0, but was " + i)
		} else if (i == 0) {
			return
		} else {
			(activeValue as MutableVector<z.h_2>).add(z.h_2(start, i, value))
			elementCount = start + i
			return
		}
	}

	override fun b(obj: Any?): Int {
		val i: Int = (activeValue as v_2).a(obj)
		return if (i >= 0) (activeValue as v_2).c[i] else -1
	}

	constructor(imageView: ImageView) {
		kindMask = 5
		elementCount = 0
		activeValue = imageView
	}

	fun applyTint() {
		val imageView: ImageView = activeValue as ImageView
		val drawable: Drawable? = imageView.drawable
		if (drawable != null) {
			l0_2.a(drawable)
		}
		if (drawable != null) {
			val tintInfo: i? = supplementary as i?
			if (tintInfo != null) {
				q_2.d(drawable, tintInfo, imageView.drawableState)
			}
		}
	}

	constructor(source: S0_2) {
		kindMask = 1
		activeValue = source
	}

	@Throws(IOException::class, GeneralSecurityException::class)
	fun buildKey(): c_2 {
		// An elementCount of 0 requires a spec already stored in supplementary; an elementCount of
		// 1 replaces it with a 256-bit GCM no-padding spec for the alias in activeValue, with
		// purposes 3.
		if (elementCount == 0) {
			if (supplementary as KeyGenParameterSpec? == null) {
				throw IllegalArgumentException("build() called before setKeyGenParameterSpec or setKeyScheme.")
			}
		}
		if (elementCount == 1) {
			supplementary =
				KeyGenParameterSpec.Builder(activeValue as String, 3).setBlockModes("GCM")
					.setEncryptionPaddings("NoPadding").setKeySize(256).build()
		}
		val keyGenParameterSpec = supplementary as KeyGenParameterSpec?
			?: throw NullPointerException("KeyGenParameterSpec was null after build() check")
		val keyGenLock: Any = Q1.d_2.a
		// The checks below reject specs that differ from that default; the purposes message names
		// 3 as encrypt plus decrypt, and a spec requiring user authentication is accepted only
		// with a validity of at least one second.
		if (keyGenParameterSpec.keySize != 256) {
			throw IllegalArgumentException(
				"invalid key size, want 256 bits got " + keyGenParameterSpec.keySize + " bits"
			)
		}
		if (!Arrays.equals(keyGenParameterSpec.blockModes, arrayOf("GCM"))) {
			throw IllegalArgumentException(
				"invalid block mode, want GCM got " + Arrays.toString(keyGenParameterSpec.blockModes)
			)
		}
		if (keyGenParameterSpec.purposes != 3) {
			throw IllegalArgumentException(
				"invalid purposes mode, want PURPOSE_ENCRYPT | PURPOSE_DECRYPT got " + keyGenParameterSpec.purposes
			)
		}
		if (!Arrays.equals(keyGenParameterSpec.encryptionPaddings, arrayOf("NoPadding"))) {
			throw IllegalArgumentException(
				"invalid padding mode, want NoPadding got " + Arrays.toString(keyGenParameterSpec.encryptionPaddings)
			)
		}
		if (keyGenParameterSpec.isUserAuthenticationRequired &&
			keyGenParameterSpec.userAuthenticationValidityDurationSeconds < 1
		) {
			throw IllegalArgumentException(
				"per-operation authentication is not supported (UserAuthenticationValidityDurationSeconds must be >0)"
			)
		}
		// The shared lock stops two callers from both seeing the alias missing and generating
		// twice. An existing key under the alias is reused. ProviderException is rewrapped so
		// callers see only the declared exception types.
		synchronized(keyGenLock) {
			val keystoreAlias = keyGenParameterSpec.keystoreAlias
			val keyStore = KeyStore.getInstance("AndroidKeyStore")
			keyStore.load(null)
			if (!keyStore.containsAlias(keystoreAlias)) {
				try {
					val keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore")
					keyGenerator.init(keyGenParameterSpec)
					keyGenerator.generateKey()
				} catch (e: ProviderException) {
					throw GeneralSecurityException(e.message, e)
				}
			}
		}
		val keystoreAlias = keyGenParameterSpec.keystoreAlias
		return c_2(supplementary as KeyGenParameterSpec, keystoreAlias)
	}

	fun loadAttributes(attributeSet: AttributeSet, i: Int) {
		val imageView = activeValue as ImageView
		val context: Context = imageView.context
		val typedArrayObtainStyledAttributes: e_2 = e_2.B(
			context,
			attributeSet,
			g.a_2.f,
			i
		)
		O_2.g(
			imageView,
			imageView.context,
			g.a_2.f,
			attributeSet,
			typedArrayObtainStyledAttributes.p_3 as TypedArray,
			i
		)
		try {
			var drawable: Drawable? = imageView.drawable
			val typedArray =
				typedArrayObtainStyledAttributes.p_3 as TypedArray
			if (drawable == null) {
				// Index 1 is read only when the view has no drawable yet, and -1 means no resource
				// was given.
				val resourceId = typedArray.getResourceId(1, -1)
				if (resourceId != -1) {
					drawable = a.a_2.j(imageView.context, resourceId)
					if (drawable != null) {
						imageView.setImageDrawable(drawable)
					}
				}
			}
			if (drawable != null) {
				l0_2.a(drawable)
			}
			if (typedArray.hasValue(2)) {
				f1.f_2.c(imageView, typedArrayObtainStyledAttributes.l(2))
			}
			if (typedArray.hasValue(3)) {
				f1.f_2.d(
					imageView,
					l0_2.b(typedArray.getInt(3, -1), null)
				)
			}
		} finally {
			typedArrayObtainStyledAttributes.E()
		}
	}

	constructor(context: Context) {
		kindMask = 3
		context.applicationContext
		activeValue = "_androidx_security_master_key_"
	}

	fun put(obj: Any?, obj2: Any?) {
		val entries =
			activeValue as Array<Any?>
		// Pairs sit flat at slots 2n and 2n+1; with two pairs stored in four slots, adding a third
		// needs six slots and triggers a copy sized by o_2.e.
		val required: Int = (elementCount + 1) * 2
		if (required > entries.size) {
			this.activeValue = Arrays.copyOf(
				entries,
				o_2.e(entries.size, required)
			)
		}
		val activeValue2 = this.activeValue as Array<Any?>
		x_2.g(obj, obj2)
		val offset: Int = elementCount * 2
		activeValue2[offset] = obj
		activeValue2[offset + 1] = obj2
		elementCount++
	}

	fun createImmutableMap(): d4.q_2 {
		// A recorded duplicate is thrown before building and checked again afterwards, because the
		// build call receives this holder.
		val duplicateKey: d4.f_2? = supplementary as d4.f_2?
		if (duplicateKey != null) {
			throw duplicateKey.a()
		}
		val map =
			d4.q_2.b(
				elementCount,
				activeValue as Array<Any?>,
				this
			)
		val duplicateKeyAfterBuild: d4.f_2? = supplementary as d4.f_2?
		if (duplicateKeyAfterBuild != null) {
			throw duplicateKeyAfterBuild.a()
		}
		return map
	}

	constructor(str: String, strArr: Array<String>) {
		kindMask = 0
		this.supplementary = if (strArr.size == 0) "" else {
			val builder = StringBuilder()
			builder.append('[')
			val length: Int = strArr.size
			for (index in 0..<length) {
				val part: String = strArr[index]
				run {
					// Joins the parts after the opening bracket, so ["a","b"] gives the prefix
					// "[a,b] ", while an empty array gives an empty prefix.
					if (builder.length > 1) {
						builder.append(",")
					}
					builder.append(part)
				}
			}
			builder.append("] ").toString()
		}
		activeValue = str
		if (str.length <= 23) {
			// Log levels 2 to 7 are probed in order, and the first loggable one is kept; if none
			// is loggable, the loop ends at 8.
			var level: Int = 2
			while (level <= 7) {
				if (Log.isLoggable(activeValue as String, level)) {
					break
				}
				level++
			}
			elementCount = level
		} else {
			throw IllegalArgumentException(
				String.format(
					"tag \"%s\" is longer than the %d character maximum",
					str,
					23
				)
			)
		}
	}

	constructor(protocol: z_2, code: Int, message: String) {
		kindMask = 2
		supplementary = protocol
		elementCount = code
		activeValue = message
	}

	override fun toString(): String {
		when (this.kindMask) {
			2 -> {
				val sb = StringBuilder()
				// Any protocol other than HTTP_1_0 prints as HTTP/1.1, so code 200 with message OK
				// gives "HTTP/1.1 200 OK".
				if (supplementary === z_2.HTTP_1_0) {
					sb.append("HTTP/1.0")
				} else {
					sb.append("HTTP/1.1")
				}
				sb.append(' ').append(elementCount).append(' ')
					.append(activeValue as String)
				return sb.toString()
			}

			else -> {}
		}
		return super.toString()
	}

	constructor(i: Int) {
		kindMask = 4
		this.activeValue = arrayOfNulls<Any>(i * 2)
		this.elementCount = 0
	}

	constructor(nearestRange: d_2, intervalContent: f_2) {
		this.kindMask = 7
		val intervalList: ValueHolder = intervalContent.a
		val first: Int = nearestRange.n
		if (first < 0) {
			throw IllegalStateException("negative nearestRange.first")
		}
		// The end is clamped to the last element: with n=3, o=10 and 8 elements, min is 7, giving
		// five slots. When min falls below n, the instance is left empty.
		val min: Int = Math.min(nearestRange.o, intervalList.elementCount - 1)
		if (min < first) {
			this.activeValue = E_2.a
			this.supplementary = arrayOfNulls<Any>(0)
			this.elementCount = 0
		} else {
			this.supplementary = arrayOfNulls<Any>(min - first + 1)
			this.elementCount = first
			val keyMap = v_2(min - first + 1)
			val keyFiller = h_2(first, min, keyMap, this)
			intervalList.checkIndex(first)
			intervalList.checkIndex(min)
			if (min < first) {
				throw IllegalArgumentException(
					"toIndex (" + min + ") should be not smaller than fromIndex (" + first + ")"
				)
			}
			val mutableVector =
				intervalList.activeValue as MutableVector<*>
			// Starts at the section holding n, which may begin before it, and hands each section
			// to keyFiller until the next section's start passes min.
			var position: Int = f.a_2.f(first, mutableVector)
			var start: Int = (mutableVector[position] as z.h_2).a
			while (start <= min) {
				val interval: z.h_2 = mutableVector[position] as z.h_2
				keyFiller.invoke(interval)
				start += interval.b
				position++
			}
			this.activeValue = keyMap
		}
	}
}
