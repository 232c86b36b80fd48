package app.finance.model;

import java.util.List;

public abstract class InvestmentPatterns {
    public static final List brokers;
    public static final q5.i pranPattern;
    public static final q5.i npsPattern;
    public static final q5.i investmentPattern;

    static {
        // Short keys like "coin" and "sip" can occur inside longer words unless matched on word
        // boundaries.
        brokers = V4.t_2.D(new U4.j_2[]{new U4.j_2("zerodha", "Zerodha"), new U4.j_2("groww", "Groww"), new U4.j_2("kuvera", "Kuvera"), new U4.j_2("upstox", "Upstox"), new U4.j_2("smallcase", "Smallcase"), new U4.j_2("paytm money", "Paytm Money"), new U4.j_2("indmoney", "INDmoney"), new U4.j_2("et money", "ET Money"), new U4.j_2("etmoney", "ET Money"), new U4.j_2("coin", "Zerodha Coin"), new U4.j_2("angel one", "Angel One"), new U4.j_2("angelone", "Angel One"), new U4.j_2("icicidirect", "ICICI Direct"), new U4.j_2("hdfc sec", "HDFC Securities"), new U4.j_2("kotak securities", "Kotak Securities"), new U4.j_2("5paisa", "5paisa"), new U4.j_2("mutual fund", "Mutual Fund"), new U4.j_2("sip", "SIP")});
        // Group 1 takes 4 to 16 digits or mask characters.
        pranPattern = new q5.i("PRAN\\s*[:#]?\\s*([0-9X*]{4,16})", 0);
        npsPattern = new q5.i("\\b(PRAN|NPS|national\\s+pension)\\b", 0);
        // Whole words only, so "debit" alone does not match.
        investmentPattern = new q5.i("\\b(debited|deducted|credited|invested|contribution|purchased|sip)\\b", 0);
    }
}
