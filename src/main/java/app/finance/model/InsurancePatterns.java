package app.finance.model;

import kotlin.text.Regex;
import kotlin.text.RegexOption;

public abstract class InsurancePatterns {
    public static final Regex passbookBalancePattern;
    public static final Regex contributionPattern;
    public static final Regex uanPattern;
    public static final Regex maskedNumberPattern;
    public static final Regex linkedEstablishmentPattern;

    static {
        // Group 1 is the masked account id, group 2 the amount.
        passbookBalancePattern = new Regex("passbook\\s+balance\\s+against\\s+([A-Z]{3,6}[\\dX*]{6,30})\\s+is\\s+Rs\\.?\\s*([\\d,]+(?:\\.\\d{1,2})?)", RegexOption.IGNORE_CASE);
        contributionPattern = new Regex("Contribution\\s+of\\s+Rs\\.?\\s*([\\d,]+(?:\\.\\d{1,2})?)", RegexOption.IGNORE_CASE);
        // Twelve digits starting with 1, bounded by word edges.
        uanPattern = new Regex("\\b(1\\d{11})\\b");
        maskedNumberPattern = new Regex("\\b(10[X*]{6,8}\\d{2,4}|[X*]{6,8}\\d{3,4})\\b");
        // The lazy group stops at the first period, "If", or end of text.
        linkedEstablishmentPattern = new Regex("\\blinked\\s+by\\s+establishment\\s+([A-Za-z0-9&.,'\\- ]{3,70}?)(?:\\.|\\bIf\\b|$)", RegexOption.IGNORE_CASE);
    }
}
