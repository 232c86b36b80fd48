package app.finance.model;

import kotlin.comparisons.ComparisonsKt;
import kotlin.Pair;

import app.valtavia.dao.ParseResult;
import app.expense.MonthBlock;
import app.sms.CategoryTotal;
import app.utils.RankedItem;
import java.util.Comparator;

// Each kind orders a different record type; swapped operands give descending order.
public final class TypedComparator implements Comparator {
    public final int kind;

    /**
     * kind must match the element type being sorted; a wrong type throws ClassCastException.
     */
    public TypedComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o, Object o1) {
        switch (this.kind) {
            case 0:
                return ComparisonsKt.compareValues(((AccountBalance)o1).avgBalancePaise, ((AccountBalance)o).avgBalancePaise);
            case 1:
                return ComparisonsKt.compareValues(((BalancePoint)o).tsMs, ((BalancePoint)o1).tsMs);
            case 2:
                return ComparisonsKt.compareValues(((Emi)o1).amountPaise, ((Emi)o).amountPaise);
            case 3:
                return ComparisonsKt.compareValues(((Debit)o).timestampMs, ((Debit)o1).timestampMs);
            case 4:
                return ComparisonsKt.compareValues(((Account)o1).asOfMs, ((Account)o).asOfMs);
            case 5:
                // Null premiums count as zero instead of throwing on unboxing.
                Long l = ((Policy)o1).premiumPaise;
                long l1 = l == null ? 0L : l.longValue();
                l = ((Policy)o).premiumPaise;
                return ComparisonsKt.compareValues(l1, l == null ? 0L : l.longValue());
            case 6:
                return ComparisonsKt.compareValues(((Platform)o1).totalSeenPaise, ((Platform)o).totalSeenPaise);
            case 7:
                return ComparisonsKt.compareValues(((CreditRecord)o).timestamp, ((CreditRecord)o1).timestamp);
            case 8:
                // Both pair values must be Long; any other type throws ClassCastException.
                return ComparisonsKt.compareValues((Long)((Pair)o).getSecond(), (Long)((Pair)o1).getSecond());
            case 9:
                return ComparisonsKt.compareValues(((MonthBlock)o1).yearMonth, ((MonthBlock)o).yearMonth);
            case 10:
                return ComparisonsKt.compareValues(((CategoryTotal)o1).totalPaise, ((CategoryTotal)o).totalPaise);
            case 11:
                return ComparisonsKt.compareValues(((RankedItem)o).rank, ((RankedItem)o1).rank);
            case 12:
                // Plain ascending Long.compare; a null element throws on unboxing.
                return Long.compare((Long) o, (Long) o1);
            case 13:
                return ComparisonsKt.compareValues(((ParseResult)o).timestampMs, ((ParseResult)o1).timestampMs);
            case 14:
                return ComparisonsKt.compareValues(((String)o1).length(), ((String)o).length());
            // Unknown kinds fall back to the same rule as kind 14.
            default:
                return ComparisonsKt.compareValues(((String)o1).length(), ((String)o).length());
        }
    }
}
