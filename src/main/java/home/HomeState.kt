package home

import app.ui.compose.UiState
import com.bradevo.app.data.db.entity.MandateEntity

/** The home screen's state as the hero card counts it: the live mandates in three lists. */
typealias HomeState = UiState

/** Recurring mandates. */
val HomeState.primaryItems: List<MandateEntity> get() = recurring

/** EMIs. */
val HomeState.additionalItems: List<MandateEntity> get() = emi

/** Free trials. */
val HomeState.secondaryItems: List<MandateEntity> get() = trial
