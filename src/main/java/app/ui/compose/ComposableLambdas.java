/*
 * Eighteen shared ComposableLambda singletons, built once when the class is initialized. Each
 * wraps a body from HomeLambdas or DemoAccountLambdas under its own fixed integer key, with
 * tracking turned off by the false argument. Callers such as DialogComposable read these fields,
 * so every composition gets the same instance instead of a new lambda.
 */
package app.ui.compose;

public abstract class ComposableLambdas {
    /**
     * Wraps HomeLambdas.continueDemoButton; DialogComposable kind 0 passes it as the trailing
     * composable argument of L.o0_2.d.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda demoExplainerTitle = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-2023789265, false, HomeLambdas.continueDemoButton);
    /**
     * Wraps HomeLambdas.signOutButton, used by DialogComposable kind 1 in the same position.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda demoExplainerBody = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1686406381, false, HomeLambdas.signOutButton);
    /**
     * This and the next entry are the only ones built from DemoAccountLambdas rather than
     * HomeLambdas.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda confirmDialogTitle = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1701987272, false, DemoAccountLambdas.demoAccountLabel);
    public static final androidx.compose.runtime.internal.ComposableLambda confirmDialogBody = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1409601447, false, DemoAccountLambdas.demoDescriptionLambda);
    /**
     * Each key from here down differs from every other key in this class, and each entry wraps one
     * HomeLambdas itemSection body.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda previewHome = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1664128021, false, HomeLambdas.itemSectionTen);
    public static final androidx.compose.runtime.internal.ComposableLambda previewSettings = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1448606540, false, HomeLambdas.itemSectionEleven);
    public static final androidx.compose.runtime.internal.ComposableLambda previewMandateRow = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-607339724, false, HomeLambdas.itemSectionTwelve);
    public static final androidx.compose.runtime.internal.ComposableLambda previewCard = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(574893011, false, HomeLambdas.itemSectionThirteen);
    public static final androidx.compose.runtime.internal.ComposableLambda previewEmptyState = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1416159827, false, HomeLambdas.itemSectionFourteen);
    /**
     * The itemSection sequence restarts here at One and runs through Nine in previewChip, after
     * Ten to Fourteen above.
     */
    public static final androidx.compose.runtime.internal.ComposableLambda previewLoading = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1696574734, false, HomeLambdas.itemSectionOne);
    public static final androidx.compose.runtime.internal.ComposableLambda previewError = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-855307918, false, HomeLambdas.itemSectionTwo);
    public static final androidx.compose.runtime.internal.ComposableLambda previewToolbar = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(326924817, false, HomeLambdas.itemSectionThree);
    public static final androidx.compose.runtime.internal.ComposableLambda previewFooter = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(1168191633, false, HomeLambdas.itemSectionFour);
    public static final androidx.compose.runtime.internal.ComposableLambda previewDialog = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1944542928, false, HomeLambdas.itemSectionFive);
    public static final androidx.compose.runtime.internal.ComposableLambda previewSheet = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(-1103276112, false, HomeLambdas.itemSectionSix);
    public static final androidx.compose.runtime.internal.ComposableLambda previewTheme = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(78956623, false, HomeLambdas.itemSectionSeven);
    public static final androidx.compose.runtime.internal.ComposableLambda previewBadge = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(920223439, false, HomeLambdas.itemSectionEight);
    public static final androidx.compose.runtime.internal.ComposableLambda previewChip = androidx.compose.runtime.internal.ComposableLambdaKt.composableLambdaInstance(2102456174, false, HomeLambdas.itemSectionNine);
}
