package app.finance.model;

import app.utils.IntHashing;

/**
 * Fields are mutable: changing an instance used as a hash key changes its hash.
 */
public final class AccountStats {
    public long total;
    public int count;
    public long last;

    public final boolean equals(Object object) {
        if(this == object) {
            return true;
        }
        if(!(object instanceof AccountStats)) {
            return false;
        }

        AccountStats as = (AccountStats)object;
        if(this.total != as.total) {
            return false;
        }
        if(this.count != as.count) {
            return false;
        }
        if(this.last != as.last) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Uses the same three fields as equals, so equal objects hash alike.
        return Long.hashCode(this.last) + IntHashing.combine(this.count, Long.hashCode(this.total) * 31, 31);
    }

    public final String toString() {
        return "Acc(total=" + this.total + ", count=" + this.count + ", last=" + this.last + ")";
    }
}
