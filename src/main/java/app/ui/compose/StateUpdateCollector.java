package app.ui.compose;

import collections.MapsKt;

import com.bradevo.app.data.db.entity.ParseStateEntity;
import com.bradevo.app.data.db.entity.UserUpiHandleEntity;

import core.Pair;
import core.Unit;

import coroutines.Continuation;

import flow.FlowCollector;
import flow.MutableStateFlow;

import strings.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Flow collector that writes incoming values into the owning MandateViewModel's MutableStateFlow
 * of UiState, with the write chosen by kind. Kind 0 sets a list, 1 a scan banner, and 2 a set.
 * Kind 3 applies a combined data pair with a parse state, and any other kind builds an app-key to
 * bank-handle map. Each write runs a compareAndSet loop over UiState.copy, passing a per-case mask
 * as its final argument. Every kind returns Unit without suspending.
 */
public final class StateUpdateCollector implements FlowCollector {
    public final int kind;
    public final MandateViewModel owner;

    public StateUpdateCollector(MandateViewModel mandateViewModel, int i) {
        this.kind = i;
        this.owner = mandateViewModel;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                MutableStateFlow uiState = this.owner.uiState;
                Object current;
                UiState updated;
                // Read, copy, then compareAndSet. If another writer changed the state in between,
                // the loop rereads and copies again, so that writer's fields are not lost.
                do {
                    Object value;
                    current = value = uiState.getValue();
                    updated = UiState.copy((UiState) value, null, null, null, null, null, null, null, list, 0L, null, null, null,
                            null, null, false, false, 130943);
                } while (!uiState.compareAndSet(current, updated));
                return Unit.INSTANCE;
            }
            case 1: {
                ScanBanner banner = (ScanBanner) obj;
                MutableStateFlow uiState = this.owner.uiState;
                Object current;
                UiState state;
                do {
                    Object value;
                    current = value = uiState.getValue();
                    state = (UiState) value;
                } while (!uiState.compareAndSet(current,
                        UiState.copy(state, null, null, null, null, null, null, null, null, 0L, null, null, banner, null, null,
                        false, false, 126975)));
                return Unit.INSTANCE;
            }
            case 2: {
                Set set = (Set) obj;
                MutableStateFlow uiState = this.owner.uiState;
                Object current;
                UiState updated;
                do {
                    Object value;
                    current = value = uiState.getValue();
                    // The set goes into its own copy slot; the other slots are left to the mask.
                    updated = UiState.copy((UiState) value, null, null, null, null, null, null, null, null, 0L, null, null, null,
                            set, null, false, false, 122879);
                } while (!uiState.compareAndSet(current, updated));
                return Unit.INSTANCE;
            }
            case 3: {
                Pair pair = (Pair) obj;
                CombinedState data = (CombinedState) pair.first;
                // The second half of the pair may be null.
                ParseStateEntity parseState = (ParseStateEntity) pair.second;
                MutableStateFlow uiState = this.owner.uiState;
                Object current;
                UiState state;
                List firstList;
                Long firstSmsTimestamp;
                do {
                    Object value;
                    current = value = uiState.getValue();
                    state = (UiState) value;
                    firstList = data.first;
                    // With no parse state the timestamp passed is null.
                    firstSmsTimestamp = parseState != null ? parseState.getFirstEverSmsTimestampMs() : null;
                } while (!uiState.compareAndSet(current,
                        UiState.copy(state, firstList, data.second, data.third, data.fourth, data.fifth, data.sixth, data.seventh, null, data.eighth, firstSmsTimestamp, null, null, null, null, false,
                        false, 128128)));
                return Unit.INSTANCE;
            }
            default: {
                Iterable iterable = (Iterable) (List) obj;
                ArrayList list = new ArrayList<>();
                // Entities with a null app key are skipped without reading their VPA.
                for (UserUpiHandleEntity entity : (Iterable<UserUpiHandleEntity>) iterable) {
                    String appKey = entity.getAppKey();
                    Pair pair = null;
                    if (appKey != null) {
                        // bank handle is the part of the VPA after '@'
                        String bankHandle = StringsKt.trim(StringsKt.substringAfter(entity.getVpa(), '@', "")).toString();
                        // A blank handle becomes null so the entity is dropped. Example: VPA
                        // "name@bank " gives "bank", while "name@" gives an empty handle and is
                        // dropped.
                        if (bankHandle.length() <= 0) {
                            bankHandle = null;
                        }
                        if (bankHandle != null) {
                            pair = new Pair(appKey, bankHandle);
                        }
                    }
                    if (pair != null) {
                        list.add(pair);
                    }
                }
                // The collected pairs become the map stored in UiState.
                Map map = MapsKt.toMap(list);
                MutableStateFlow uiState = this.owner.uiState;
                Object value;
                // The loop body is empty because the read, copy and compareAndSet all happen in
                // the condition, which retries until the set succeeds.
                while (!uiState.compareAndSet(value = uiState.getValue(),
                        UiState.copy((UiState) value, null, null, null, null, null, null, null, null, 0L, null, null, null,
                        null, map, false, false, 114687))) {}
                return Unit.INSTANCE;
            }
        }
    }
}
