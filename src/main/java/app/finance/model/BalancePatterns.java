package app.finance.model;

public abstract class BalancePatterns {
    public static final q5.i balancePattern;
    public static final q5.i accountPattern;

    static {
        // Group 1 is the amount, commas kept, up to two decimals.
        balancePattern = new q5.i("(?:Avl\\.?\\s*Bal(?:ance)?|Available\\s*Bal(?:ance)?|A/c\\s*Bal)\\b[^0-9]{0,8}(?:Rs\\.?|INR|₹)?\\s*([\\d,]+(?:\\.\\d{1,2})?)", 0);
        // Group 1 is the last four digits.
        accountPattern = new q5.i("\\b(?:A/?[Cc]|Account)\\b[^0-9A-Za-z]{0,6}[Xx*\\d]{0,18}(\\d{4})\\b");
    }
}
