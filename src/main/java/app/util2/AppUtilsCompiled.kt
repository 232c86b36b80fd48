package app.util2

import android.content.Context
import android.view.View
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.platform.LocalContext
import androidx.concurrent.futures.k_2
import androidx.concurrent.futures.m_2
import androidx.concurrent.futures.o_2
import app.collections.EmptyItems
import app.compat.Permissions
import app.compose.KeyHashUpdater
import app.config.ConfigRegistry
import app.coroutines.DeferredJob
import app.crash.CrashHandler
import app.draw.Clipping
import app.factory.ContextFactoryLambda
import app.futures.FutureSource
import app.graph.AppNavigation
import app.graphics.ShapeDefaults
import app.header.HeaderActionContent
import app.header.HeaderIconContent
import app.header.HeaderRestarter
import app.image.Images
import app.lambdas.ContextBoundLambda
import app.layout.Arrangements
import app.layout.ModifierFactory
import app.layout.RowLayout
import app.layout.RowScopeImpl
import app.layout.Spacers
import app.main.RouteChangeLambda
import app.material.IconButtons
import app.material.Texts
import app.nav.DeepLink
import app.nav.NamedArgument
import app.nav.Navigator
import app.nav.NavigatorNames
import app.nav.RouteController
import app.nav.RouteGraphBuilder
import app.nav.compose.ComposeDestinationBuilder
import app.nav.compose.ComposeNavigator
import app.nav.compose.SaveNavState
import app.node.NodeSetters
import app.owners.TreeOwner
import app.owners.TreeOwnerLookups
import app.ranges.FloatSpan
import app.ranges.IntSpan
import app.ranges.SteppedRange
import app.res.AppPainters
import app.scope.ScopeRestarter
import app.sdk.MetaSdk
import app.sdk.MetaSdkException
import app.sdk.RequestCollection
import app.sequences.Sequences
import app.shape.RoundedShapes
import app.startup.StartupViewModel
import app.support.StringBuilderHelper
import app.ui.Alignments
import app.ui.EmptyModifier
import app.ui.ModifierComposition
import app.ui.UiModifier
import app.ui.style.BitFlags
import app.ui.style.CompletionListener
import app.ui.style.TextStyles
import app.ui.theme.AppColors
import app.ui.theme.LocalAppColors
import app.unit.TextUnits
import app.utils.Bounds
import app.utils.Extent
import app.utils.Point
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method


/*
 * The compiled-Compose-ABI functions of AppUtils.kt and its copies of library helpers. Kotlin can't
 * compile calls of composables with explicit Composer arguments, and the helpers need library
 * internals; AppUtils.PaisaWatchApp holds the app's root in source form. Left out of the build.
 */

/**
 * Header bar: optional leading and trailing icon buttons around the logo and title,
 * plus an optional action button whose look depends on [actionToggled].
 */
fun MMAppHeader(
    onLeadingClick: (() -> Unit)?,
    onTrailingClick: (() -> Unit)?,
    onTitleClick: (() -> Unit)?,
    onActionClick: (() -> Unit)?,
    actionToggled: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) {
    // onTitleClick has no default bit (defaults bit 4 is never read), so callers must always pass
    // it, even as null.
    val restartComposer = composer.startRestartGroup(2131739297)
    // Change and default bits follow the Compose compiler's parameter layout
    val leadingDefault = defaults and 1
    var leading = onLeadingClick
    var dirty: Int
    if (leadingDefault != 0) {
        dirty = changed or 6
    } else if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changedInstance(onLeadingClick)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    val trailingDefault = defaults and 2
    var trailing = onTrailingClick
    if (trailingDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onTrailingClick)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onTitleClick)) 256 else 128)
    }
    val actionDefault = defaults and 8
    var action = onActionClick
    if (actionDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (restartComposer.changedInstance(onActionClick)) 2048 else 1024)
    }
    val toggledDefault = defaults and 0x10
    var toggled = actionToggled
    if (toggledDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (restartComposer.changed(actionToggled)) 16384 else 8192)
    }
    // Skip only when nothing forces recomposition and every parameter's slot reports "same". A
    // defaulted slot is set to 6, which includes the "same" bit, so an omitted parameter never
    // blocks skipping. Example: all five unchanged gives 2|16|128|1024|8192 = 9362.
    if ((dirty and 0x2493) == 9362 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        // Defaults are applied only on this branch. The restarter below receives these resolved
        // values together with the original changed and defaults bits.
        if (leadingDefault != 0) {
            leading = null
        }
        if (trailingDefault != 0) {
            trailing = null
        }
        if (actionDefault != 0) {
            action = null
        }
        if (toggledDefault != 0) {
            toggled = false
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2131739297,
                dirty,
                -1,
                "com.bradevo.app.ui.component.MMAppHeader (MMAppHeader.kt:49)",
            )
        }
        val colors = restartComposer.consume(LocalAppColors.colors) as AppColors
        val centerVertically = Alignments.centerVertically
        val emptyModifier = EmptyModifier.instance
        val headerModifier = ModifierComposition.composed(
            androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.c_2.a,
                colors.background,
                ShapeDefaults.defaultShape,
            ),
            ModifierFactory(3, 1),
        )
        val spacing = 10f
        val paddedModifier = androidx.compose.foundation.layout.b_2.f(headerModifier, 12f, spacing)
        val arrangement = Arrangements.start
        val rowPolicy = RowLayout.measurePolicy(arrangement, centerVertically, restartComposer, 48)
        val keyHash = restartComposer.compoundKeyHash
        val localMap = restartComposer.currentCompositionLocalMap
        val materialized = ModifierComposition.materialize(restartComposer, paddedModifier)
        val nodeFactory = NodeSetters.factory
        if (restartComposer.applier == null) {
            invalidApplier()
        }
        // While inserting, a new layout node is created; otherwise the existing node at this
        // position is reused and only its setters run.
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        val rowUpdater = Updater<Any?>(restartComposer)
        val setMeasurePolicy = NodeSetters.setMeasurePolicy
        rowUpdater.set(rowPolicy, setMeasurePolicy)
        val setLocals = NodeSetters.setLocals
        rowUpdater.set(localMap, setLocals)
        val setKeyHash = NodeSetters.setCompositeKeyHash
        // The key hash is written only on first insertion or when it differs from the remembered
        // one, so recomposition does not reapply an unchanged value.
        if (restartComposer.inserting || restartComposer.rememberedValue() != keyHash) {
            KeyHashUpdater.update(keyHash, restartComposer, keyHash, setKeyHash)
        }
        val setModifier = NodeSetters.setModifier
        rowUpdater.set(materialized, setModifier)
        val rowScope = RowScopeImpl.instance
        // Each branch has its own replace group, so switching between button and spacer does not
        // misalign the slots that follow.
        if (leading != null) {
            restartComposer.startReplaceGroup(-2031656570)
            IconButtons.iconButton(
                leading,
                null,
                false,
                null,
                null,
                rememberComposableLambda(-2077439747, true, HeaderIconContent(colors, 0), restartComposer, 54),
                restartComposer,
                (dirty and 0xe) or 0x30000,
                30,
            )
            restartComposer.endReplaceGroup()
        } else {
            restartComposer.startReplaceGroup(-2031408756)
            // Without a leading button, this fixed 8-wide spacer keeps the title away from the row
            // edge.
            Spacers.spacer(androidx.compose.foundation.layout.c_2.j(8f), restartComposer, 6)
            restartComposer.endReplaceGroup()
        }
        val titleModifier: UiModifier
        // With no title callback, the title row gets the plain modifier and none of the clipping
        // or padding.
        if (onTitleClick != null) {
            titleModifier = androidx.compose.foundation.layout.b_2.f(
                androidx.compose.foundation.a_2.e(
                    Clipping.clip(emptyModifier, RoundedShapes.rounded(8)),
                    false,
                    null,
                    onTitleClick,
                    7,
                ),
                4f,
                2f,
            )
        } else {
            titleModifier = emptyModifier
        }
        val titlePolicy = RowLayout.measurePolicy(arrangement, centerVertically, restartComposer, 48)
        val titleKeyHash = restartComposer.compoundKeyHash
        val titleLocalMap = restartComposer.currentCompositionLocalMap
        val titleMaterialized = ModifierComposition.materialize(restartComposer, titleModifier)
        if (restartComposer.applier == null) {
            invalidApplier()
        }
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        val titleUpdater = Updater<Any?>(restartComposer)
        titleUpdater.set(titlePolicy, setMeasurePolicy)
        titleUpdater.set(titleLocalMap, setLocals)
        if (restartComposer.inserting || restartComposer.rememberedValue() != titleKeyHash) {
            KeyHashUpdater.update(titleKeyHash, restartComposer, titleKeyHash, setKeyHash)
        }
        titleUpdater.set(titleMaterialized, setModifier)
        Images.image(
            AppPainters.logo(restartComposer),
            "StopTap",
            Clipping.clip(androidx.compose.foundation.layout.c_2.g(emptyModifier, 34f), RoundedShapes.rounded(8)),
            null,
            null,
            0.0f,
            null,
            restartComposer,
            48,
            120,
        )
        Spacers.spacer(androidx.compose.foundation.layout.c_2.j(spacing), restartComposer, 6)
        val fontSize = TextUnits.sp(17)
        val titleWeight = TextStyles.TITLE
        val letterSpacing = TextUnits.em(-0.3)
        Texts.text(
            "StopTap",
            null,
            colors.textPrimary,
            fontSize,
            null,
            titleWeight,
            null,
            letterSpacing,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            restartComposer,
            199686,
            0,
            130898,
        )
        // This closes the inner title row. It must come before the weighted spacer so the spacer
        // belongs to the outer row.
        restartComposer.endNode()
        // The weighted spacer takes all leftover width, which pushes the action and trailing
        // buttons to the end of the row.
        Spacers.spacer(RowScopeImpl.weight(rowScope, emptyModifier, 1.0f), restartComposer, 0)
        // The group is opened whether or not action is null, so adding or removing the action
        // button keeps the trailing group in the same slot.
        restartComposer.startReplaceGroup(765788577)
        if (action != null) {
            IconButtons.iconButton(
                action,
                null,
                !toggled,
                null,
                null,
                rememberComposableLambda(1669560180, true, HeaderActionContent(toggled, colors), restartComposer, 54),
                restartComposer,
                ((dirty shr 9) and 0xe) or 0x30000,
                26,
            )
        }
        restartComposer.endReplaceGroup()
        restartComposer.startReplaceGroup(765809977)
        if (trailing != null) {
            IconButtons.iconButton(
                trailing,
                null,
                false,
                null,
                null,
                rememberComposableLambda(-432893323, true, HeaderIconContent(colors, 1), restartComposer, 54),
                restartComposer,
                ((dirty shr 3) and 0xe) or 0x30000,
                30,
            )
        }
        restartComposer.endReplaceGroup()
        // This closes the outer row opened before the leading content.
        restartComposer.endNode()
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    // The result is null when nothing read during this call can trigger a restart; in that case no
    // restarter is registered.
    val endRestartGroup = restartComposer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(
            HeaderRestarter(leading, trailing, onTitleClick, action, toggled, changed, defaults),
        )
    }
}

fun PaisaWatchApp(
    viewModel: StartupViewModel,
    composer: Composer,
    changed: Int,
) {
    val restartComposer = composer.startRestartGroup(959957251)
    val dirty: Int
    if ((changed and 6) == 0) {
        dirty = (if (restartComposer.changedInstance(viewModel)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    // The body is skipped only when the viewModel instance is unchanged and recomposition is not
    // forced.
    if ((dirty and 3) == 2 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        if (isTraceInProgress()) {
            traceEventStart(959957251, dirty, -1, "com.bradevo.app.PaisaWatchApp (MainActivity.kt:324)")
        }
        val navigators = emptyArray<Navigator>()
        if (isTraceInProgress()) {
            traceEventStart(
                -312215566,
                0,
                -1,
                "androidx.navigation.compose.rememberNavController (NavHostController.kt:57)",
            )
        }
        val context: Context = restartComposer.consume(LocalContext)
        val inputs = navigators.copyOf(0)
        val saver = Saver(SaveNavState.INSTANCE, ContextBoundLambda(context, 8))
        val contextChanged = restartComposer.changedInstance(context)
        var init = restartComposer.rememberedValue()
        // The controller factory is rebuilt only when the Context instance changes, so the
        // saveable sees a stable initializer otherwise.
        if (contextChanged || init === Composer.Empty) {
            init = ContextFactoryLambda(context, 15)
            restartComposer.updateRememberedValue(init)
        }
        // The controller is restored through the saver when state is saved and restored, and
        // created by init only when nothing was saved.
        @Suppress("UNCHECKED_CAST")
        val controller = rememberSaveable(
            inputs,
            saver,
            null,
            init as () -> Any?,
            restartComposer,
            0,
            4,
        ) as RouteController
        if (isTraceInProgress()) {
            traceEventEnd()
        }
        val route = collectAsState(viewModel.startDestination, null, restartComposer, 0, 1).value as String
        restartComposer.startReplaceGroup(-898257498)
        // The route callback captures both controller and viewModel, so it is rebuilt if either
        // instance changes.
        val inputsChanged = restartComposer.changedInstance(controller) or restartComposer.changedInstance(viewModel)
        var onRouteChange = restartComposer.rememberedValue()
        if (inputsChanged || onRouteChange === Composer.Empty) {
            onRouteChange = RouteChangeLambda(4, controller, viewModel)
            restartComposer.updateRememberedValue(onRouteChange)
        }
        @Suppress("UNCHECKED_CAST")
        val callback = onRouteChange as (Any?) -> Any?
        restartComposer.endReplaceGroup()
        AppNavigation.host(
            controller,
            route,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            callback,
            restartComposer,
            0,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
    val endRestartGroup = restartComposer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(ScopeRestarter(changed, 4, viewModel))
    }
}

/**
 * Example: offset (10, 20) with size 30x40 gives Bounds(10, 20, 40, 60).
 */
fun toRect(offset: Long, size: Long): Bounds {
    val left = Point.x(offset)
    val top = Point.y(offset)
    val right = Extent.width(size) + Point.x(offset)
    val bottom = Extent.height(size) + Point.y(offset)
    return Bounds(left, top, right, bottom)
}

@Throws(IOException::class)
fun StringBuilder.appendFormatted(obj: Any?, init: ((Any?) -> CharSequence)?) {
    // A transform, when given, overrides every type rule below.
    if (init != null) {
        append(init.invoke(obj))
        return
    }
    // StringBuilder appends a null CharSequence as the text "null".
    if (obj == null ||
        obj is CharSequence
    ) {
        append(obj as CharSequence?)
        return
    }
    // A Char is appended as the character itself, not as its code.
    if (obj is Char) {
        append(obj)
        return
    } else {
        append(obj.toString())
        return
    }
}

fun DeferredJob.asListenableFuture(): m_2 {
    val completer = k_2()
    completer.c = o_2()
    val future = m_2(completer)
    completer.b = future
    completer.a = FutureSource::class.java
    // If registering the completion listener throws, the returned future fails with that exception
    // instead of this call throwing.
    try {
        onCompletion(CompletionListener(20, completer, this))
        completer.a = "Deferred.asListenableFuture"
    } catch (e: Exception) {
        future.o.setException(e)
    }
    return future
}

fun coerceAtLeast(value: Float, minimumValue: Float): Float {
    return if (value < minimumValue) minimumValue else value
}

fun coerceAtMost(value: Float, maximumValue: Float): Float {
    return if (value > maximumValue) maximumValue else value
}

/**
 * Equal bounds are allowed. A NaN value fails both comparisons and is returned unchanged; a NaN
 * bound never triggers the empty-range exception.
 */
fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.",
        )
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.",
        )
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.",
        )
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
    if (minimumValue > maximumValue) {
        throw IllegalArgumentException(
            "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.",
        )
    }
    if (value < minimumValue) {
        return minimumValue
    }
    if (value > maximumValue) {
        return maximumValue
    }
    return value
}

fun coerceIn(value: Float, range: FloatSpan): Comparable<*> {
    if (range.isEmpty()) {
        throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
    }
    var result = value
    val start = range.start
    // Two-way comparison means the value is replaced only when strictly outside, so a value equal
    // to a bound stays as given. Example: on 0..1, -0.5 gives 0 and 1.5 gives 1.
    if (FloatSpan.lessThanOrEquals(result, start) && !FloatSpan.lessThanOrEquals(start, result)) {
        result = start
    } else {
        val end = range.endInclusive
        if (FloatSpan.lessThanOrEquals(end, result) && !FloatSpan.lessThanOrEquals(result, end)) {
            result = end
        }
    }
    return result
}

/**
 * The given size must be positive; the sign comes from this span's direction. Example: a span with
 * negative step and stepSize 3 yields step -3.
 */
fun IntSpan.withStep(stepSize: Int): SteppedRange {
    val positive = stepSize > 0
    if (!positive) {
        throw IllegalArgumentException("Step must be positive, was: $stepSize.")
    }
    val signedStep = if (this.step > 0) stepSize else -stepSize
    return SteppedRange(first, last, signedStep)
}

fun until(from: Int, to: Int): IntSpan {
    // With to at Int.MIN_VALUE, to - 1 would overflow to Int.MAX_VALUE, so the empty span is
    // returned instead. Example: until(0, 5) gives 0..4.
    if (to <= Int.MIN_VALUE) {
        return IntSpan.EMPTY
    }
    return IntSpan(from, to - 1, 1)
}

fun RouteGraphBuilder.addComposeRoute(
    route: String,
    args: List<NamedArgument>?,
    content: ComposableLambda,
    defaults: Int,
) {
    val noItems: Iterable<*> = EmptyItems.INSTANCE
    @Suppress("UNCHECKED_CAST")
    val arguments = if ((defaults and 2) != 0) noItems as List<NamedArgument> else args!!
    val navigator = provider.navigator(NavigatorNames.nameOf(ComposeNavigator::class.java)) as ComposeNavigator
    val destination = ComposeDestinationBuilder(navigator, route, content)
    for (namedArgument in arguments) {
        destination.arguments.put(namedArgument.name, namedArgument.value)
    }
    @Suppress("UNCHECKED_CAST")
    for (link in noItems as Iterable<DeepLink>) {
        destination.deepLinks.add(link)
    }
    destination.enterTransition = null
    destination.exitTransition = null
    destination.popEnterTransition = null
    destination.popExitTransition = null
    destination.sizeTransform = null
    destinations.add(destination.build())
}

fun Bounds.containsPoint(x: Float, y: Float): Boolean {
    val left = left
    // All edges are inclusive. Example: Bounds(0, 0, 10, 10) contains (10, 10).
    return x <= right && left <= x && y <= bottom && top <= y
}

/** Escapes the bytes C-style: quotes, backslash and control characters, other non-printables as octal. */
fun com.google.crypto.tink.shaded.protobuf.i.escapeBytes(): String {
    val sb = StringBuilder(size())
    for (i in 0 until size()) {
        val b: Byte = a(i)
        when (b) {
            34.toByte()
             -> sb.append("\\\"")
            39.toByte()
             -> sb.append("\\'")
            92.toByte()
             -> sb.append("\\\\")
            7.toByte()
             -> sb.append("\\a")
            8.toByte()
             -> sb.append("\\b")
            9.toByte()
             -> sb.append("\\t")
            10.toByte()
             -> sb.append("\\n")
            11.toByte()
             -> sb.append("\\v")
            12.toByte()
             -> sb.append("\\f")
            13.toByte()
             -> sb.append("\\r")
            else
             -> if (b >= 0x20.toByte() && b <= 0x7e.toByte()) {
                sb.append(b.toInt().toChar())
            } else {
                sb.append('\\')
                // The top octal digit needs only 2 bits because a byte holds 8 bits. ushr on the
                // sign-extended int still yields digits 0-3. Example: 0xff gives \377 and 0x00
                // gives \000.
                sb.append((((b.toInt() ushr 6) and 0b11) + '0'.code).toChar())
                sb.append((((b.toInt() ushr 3) and 0b111) + '0'.code).toChar())
                sb.append(((b.toInt() and 0b111) + '0'.code).toChar())
            }
        }
    }
    return sb.toString()
}

fun View.findComposeParent(): TreeOwner? {
    // This walks up from this view through its parents and stops at the first that yields an
    // owner. It returns null if none does.
    return Sequences.firstOrNull(
        Sequences.mapNotNull(
            Sequences.generate(this, TreeOwnerLookups.parentOf),
            TreeOwnerLookups.ownerOf,
        ),
    ) as TreeOwner?
}

fun resolveSortFlags(idx: TextStyles, flags: Int): Int {
    val sortKey = idx.get(TextStyles.SORT_KEY)
    // Bit 1 of the result means a sort key is present (>= 0); bit 2 means flag 1 was requested.
    // Example: key -1 with flags 1 gives 2.
    val sortAsc = sortKey >= 0
    val requested = BitFlags.has(flags, 1)
    return when {
        requested && sortAsc -> 3
        sortAsc -> 1
        requested -> 2
        else -> 0
    }
}
