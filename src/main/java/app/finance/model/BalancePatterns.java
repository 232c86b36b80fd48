package app.finance.model;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class BalancePatterns {
    public static final Regex balancePattern;
    public static final Regex accountPattern;

    static {
        // Group 1 is the amount, commas kept, up to two decimals.
        balancePattern = new Regex("(?:Avl\\.?\\s*Bal(?:ance)?|Available\\s*Bal(?:ance)?|A/c\\s*Bal)\\b[^0-9]{0,8}(?:Rs\\.?|INR|₹)?\\s*([\\d,]+(?:\\.\\d{1,2})?)", RegexOption.IGNORE_CASE);
        // Group 1 is the last four digits.
        accountPattern = new Regex("\\b(?:A/?[Cc]|Account)\\b[^0-9A-Za-z]{0,6}[Xx*\\d]{0,18}(\\d{4})\\b");
    }
}
