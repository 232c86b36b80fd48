package app.finance.model;

public abstract class InsurancePatterns {
    public static final q5.i passbookBalancePattern;
    public static final q5.i contributionPattern;
    public static final q5.i uanPattern;
    public static final q5.i maskedNumberPattern;
    public static final q5.i linkedEstablishmentPattern;

    static {
        // Group 1 is the masked account id, group 2 the amount.
        passbookBalancePattern = new q5.i("passbook\\s+balance\\s+against\\s+([A-Z]{3,6}[\\dX*]{6,30})\\s+is\\s+Rs\\.?\\s*([\\d,]+(?:\\.\\d{1,2})?)", 0);
        contributionPattern = new q5.i("Contribution\\s+of\\s+Rs\\.?\\s*([\\d,]+(?:\\.\\d{1,2})?)", 0);
        // Twelve digits starting with 1, bounded by word edges.
        uanPattern = new q5.i("\\b(1\\d{11})\\b");
        maskedNumberPattern = new q5.i("\\b(10[X*]{6,8}\\d{2,4}|[X*]{6,8}\\d{3,4})\\b");
        // The lazy group stops at the first period, "If", or end of text.
        linkedEstablishmentPattern = new q5.i("\\blinked\\s+by\\s+establishment\\s+([A-Za-z0-9&.,'\\- ]{3,70}?)(?:\\.|\\bIf\\b|$)", 0);
    }
}
