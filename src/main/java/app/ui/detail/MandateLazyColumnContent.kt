/*
 * Builds the rows of a lazy list for one of two screens, as a function object that a LazyColumn
 * content block can run against its LazyListScope. The constructor that is used fixes `mode` and
 * what `data` and `extra` hold, and `invoke` casts them back to match. In mode 0 it lays out a
 * single mandate: header, meta and technical rows, an optional raw-SMS block, then a timeline of
 * events keyed by id, and a trailing button and helpline row only under one combination of flags.
 * In the other mode it lays out the home state as a header and optional card, then a run of
 * sections. Each section appears only when its list is non-empty and, for two of them, when its
 * flag is set. The order of the `scope.item` calls is the order of the rows on screen.
 */
package app.ui.detail

import app.tls.ValtaViaRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.home.*
import app.ui.theme.AppColors
import com.bradevo.app.data.db.entity.MandateEntity
import com.bradevo.app.data.db.entity.MandateEventEntity

/**
 * Implements `(LazyListScope) -> Unit`, so an instance can be passed where a LazyColumn expects
 * its content lambda.
 */
class MandateLazyColumnContent : (LazyListScope) -> Unit {
    /**
     * Set to 0 by the single-mandate constructor and to 1 by the home constructor; `invoke` treats
     * any value other than 0 as the home layout.
     */
    val mode: Int
    /**
     * Typed `Any` so both constructors can share storage: a MandateEntity in mode 0, a HomeUiState
     * otherwise.
     */
    val data: Any
    /**
     * The event list in mode 0 and the `(MandateEntity) -> Unit` row-click callback otherwise;
     * `invoke` casts it to the type that goes with `mode`.
     */
    val extra: Any
    val hasPrimarySection: Boolean
    val hasSecondarySection: Boolean
    val hasTertiarySection: Boolean
    val colors: AppColors
    /**
     * Not called here directly; it becomes the click handler of the SummaryItemContent row in
     * either mode.
     */
    val onRetry: () -> Unit

    /**
     * Home-screen variant; the click callback passed as `extra` is forwarded to every
     * MandateItemLambda row built from the home state.
     */
    constructor(
        hasPrimarySection: Boolean,
        data: HomeUiState,
        hasSecondarySection: Boolean,
        hasTertiarySection: Boolean,
        colors: AppColors,
        onRetry: () -> Unit,
        extra: (MandateEntity) -> Unit,
    ) {
        this.mode = 1
        this.hasPrimarySection = hasPrimarySection
        this.data = data
        this.hasSecondarySection = hasSecondarySection
        this.hasTertiarySection = hasTertiarySection
        this.colors = colors
        this.onRetry = onRetry
        this.extra = extra
    }

    /**
     * Detail-screen variant; `mandates` is read back in `invoke` as `List<MandateEventEntity>`, so
     * callers must pass event entities despite the `List<Any>` type.
     */
    constructor(
        mandate: MandateEntity,
        mandates: List<Any>,
        hasPrimarySection: Boolean,
        hasSecondarySection: Boolean,
        hasTertiarySection: Boolean,
        colors: AppColors,
        onRetry: () -> Unit,
    ) {
        this.mode = 0
        this.hasPrimarySection = hasPrimarySection
        this.hasSecondarySection = hasSecondarySection
        this.hasTertiarySection = hasTertiarySection
        this.colors = colors
        this.onRetry = onRetry
        this.data = mandate
        this.extra = mandates
    }

    /**
     * The casts to `List<MandateEventEntity>` and to a function type cannot be checked at runtime
     * because of erasure, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: LazyListScope) {
        when (mode) {
            0 -> {
                val mandate = data as MandateEntity
                val mandates = extra as List<MandateEventEntity>
                scope.item { MandateHeaderItem(mandate, 0) }
                scope.item { Spacer(Modifier.height(20.dp)) }
                scope.item { MandateMetaItem(mandate, 1) }
                scope.item { MandateTechnicalItem(mandate, 2) }
                val registrationSms = mandate.rawRegistrationSms
                // The raw-SMS label and card are added together, and only when the registration
                // SMS is non-null and has at least one non-whitespace character.
                if (!registrationSms.isNullOrBlank()) {
                    scope.item { RawSmsItem(colors, 0) }
                    scope.item { RawSmsCardItem(mandate, 3) }
                }
                scope.item { TimelineItem(colors, 1) }
                // An empty event list yields one EmptyItem row under the timeline label instead of
                // no rows at all.
                if (mandates.isEmpty()) {
                    scope.item { EmptyItem(colors, 2) }
                } else {
                    // Keying by event id lets Compose keep each row's state when events are
                    // inserted or reordered; LazyColumn requires keys to be unique, so event ids
                    // must not repeat.
                    scope.items(
                        items = mandates,
                        key = { item: MandateEventEntity -> item.id },
                        itemContent = { item: MandateEventEntity -> MandateItemLambda(item, mandate, 5) },
                    )
                }
                // Only one flag combination reaches this block: with flags (false, false, true)
                // the button and helpline are added, while (true, false, true) or (false, false,
                // false) add neither.
                if (!hasPrimarySection && !hasSecondarySection && hasTertiarySection) {
                    // Kind 0 renders the full-width button bound to `onRetry`; `this` is the
                    // item's LazyItemScope, which SummaryItemContent takes as its argument.
                    scope.item { SummaryItemContent(colors, onRetry, 0).invoke(this) }
                    // The helpline row is skipped when the number is null or blank; otherwise the
                    // non-blank string is passed on as `number`.
                    mandate.helplineNumber?.takeIf(String::isNotBlank)?.let { number ->
                        scope.item { HelplineNumberItem(mandate, colors, number) }
                    }
                }
            }
            else -> {
                val state = data as HomeUiState
                val onItemClick = extra as (MandateEntity) -> Unit
                // The header row is always first, whatever the section lists contain.
                scope.item { HomeSummaryHeader(state, 2) }
                // The primary flag gates only the kind-1 card, which SummaryItemContent draws as
                // the clickable monthly-expenses row.
                if (hasPrimarySection) {
                    scope.item { SummaryItemContent(colors, onRetry, 1).invoke(this) }
                }
                // Every section below follows one pattern: a HomeSummaryItemLambda row with its
                // own index, a label row, the keyed rows, then an end row, all skipped when the
                // list is empty so no bare label is shown.
                if (state.trial.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 4) }
                    scope.item { SummarySectionLabel() }
                    // Rows from every section share one LazyListScope, so a `key` value that
                    // appeared in two section lists would break the uniqueness LazyColumn
                    // requires.
                    scope.items(
                        items = state.trial,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 4) },
                    )
                    scope.item { SummarySectionEnd() }
                }
                if (state.recurring.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 5) }
                    scope.item { RecurringLabel() }
                    scope.items(
                        items = state.recurring,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 0) },
                    )
                    scope.item { RecurringEnd() }
                }
                // This section, like the `cardMandates` one after it, needs both its flag and a
                // non-empty list.
                if (hasSecondarySection && state.emi.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 6) }
                    scope.item { TrialLabel() }
                    scope.items(
                        items = state.emi,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 0) },
                    )
                    scope.item { TrialEnd() }
                }
                if (hasTertiarySection && state.cardMandates.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 0) }
                    scope.item { CancelledLabel() }
                    // Card mandates are keyed by `id` and drawn by ValtaViaRow instead of
                    // MandateItemLambda, so `onItemClick` is not attached to these rows.
                    scope.items(
                        items = state.cardMandates,
                        key = { item -> item.id },
                        itemContent = { item -> ValtaViaRow(item) },
                    )
                    scope.item { CancelledEnd() }
                }
                if (state.possiblyActive.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 1) }
                    scope.item { PossiblyActiveLabel() }
                    scope.items(
                        items = state.possiblyActive,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 1) },
                    )
                    scope.item { PossiblyActiveEnd() }
                }
                if (state.possiblyInactive.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 2) }
                    scope.item { PossiblyInactiveLabel() }
                    scope.items(
                        items = state.possiblyInactive,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 2) },
                    )
                    scope.item { PossiblyInactiveEnd() }
                }
                if (state.cancelled.isNotEmpty()) {
                    scope.item { HomeSummaryItemLambda(state, colors, 3) }
                    scope.item { MonthlyLabel() }
                    scope.items(
                        items = state.cancelled,
                        key = { item: MandateEntity -> item.key },
                        itemContent = { item: MandateEntity -> MandateItemLambda(item, onItemClick, 3) },
                    )
                    scope.item { MonthlyEnd() }
                }
            }
        }
    }
}
