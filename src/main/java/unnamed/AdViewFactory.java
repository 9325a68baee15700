/*
 * Maps an integer ad style code to a newly constructed view bound to the given Context and
 * container, in two separate families: createStyledView returns AdViewBase subclasses and
 * createAlternateStyledView returns TypedAdView subclasses. createView and createAlternateView
 * forward to these with the empty-content shortcut switched on. Before either switch runs,
 * hasNoContent lets a request with no items and no main item bypass the style code entirely. Every
 * method also measures its own elapsed wall-clock time and prints it only past a fixed threshold.
 * The class keeps no fields, so calls are independent of each other.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yao.guang.pack.view.style.NativeAdStyle29;

/**
 * 广告视图工厂
 */
public class AdViewFactory {

    /**
     * Builds the AdViewBase for adStyle. With simple true and a non-null request, content
     * emptiness is tested first; otherwise only adStyle decides. A null adRequest is allowed here:
     * the && chain stops before hasNoContent, so that method never receives null, and the switch
     * runs as normal.
     */
    public static AdViewBase createStyledView(
            int adStyle,
            Context context,
            ViewGroup adContainer,
            AdRequest2<?> adRequest,
            boolean simple
    ) {
        AdViewBase adViewBase;
        // Start stamp for the elapsed-time check that each return path repeats. It is taken before
        // the emptiness test, so that test's cost is counted in every branch's figure.
        long timeStart = System.currentTimeMillis();
        // 没有任何内容时直接使用 ExpressAdView
        if (simple && adRequest != null && hasNoContent(adRequest)) {
            // Reached only when simple is true and the request has neither items nor a main item.
            // The style code is ignored here, so even adStyle 50 yields an ExpressAdView.
            adViewBase = new ExpressAdView(context, adContainer);
            long timeEnd = System.currentTimeMillis();
            // Elapsed milliseconds are printed only when they exceed the fixed constant; below it
            // the branch returns silently. The same check is copied into every case, so a new case
            // that leaves it out simply goes untimed.
            if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
            return adViewBase;
        }
        // Each case returns from inside its own block, so there is no fall-through between styles.
        // Any code not listed, such as 10 or 57, lands in default.
        switch (adStyle) {
            case 6: {
                adViewBase = new Style6AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 7: {
                adViewBase = new Style7AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 8: {
                adViewBase = new Style8AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 9: {
                adViewBase = new Style9AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 16: {
                // Style 16 maps to the same ExpressAdView type as the empty-content shortcut, so
                // an empty request with simple true and adStyle 16 ends with the same view type
                // either way.
                adViewBase = new ExpressAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 17: {
                adViewBase = new Style17AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 18: {
                adViewBase = new Style18AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 19: {
                adViewBase = new Style19AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 20: {
                adViewBase = new Style20AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 25: {
                adViewBase = new Style25AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 26: {
                adViewBase = new Style26AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 33: {
                adViewBase = new Style33AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 50: {
                adViewBase = new Style50AdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            default: {
                // Catches every unlisted code, including negative ones and codes that only
                // createAlternateStyledView handles, such as 4 or 15.
                adViewBase = new FallbackAdView(context, adContainer);
                long timeEnd1 = System.currentTimeMillis();
                if (timeEnd1 - timeStart > 1717417860682L)
                    System.out.println((timeEnd1 - timeStart) + "ms)");
                return adViewBase;
            }
        }
    }

    /**
     * Convenience form of createStyledView that always passes simple as true. A non-null request
     * with no items and no main item therefore becomes an ExpressAdView whatever adStyle is.
     */
    public static AdViewBase createView(
            int adStyle,
            Context context,
            ViewGroup adContainer,
            AdRequest2<?> adRequest
    ) {
        long timeStart = System.currentTimeMillis();
        // Callers that need adStyle honoured even for empty requests must call createStyledView
        // directly with simple set to false.
        AdViewBase adViewBase = createStyledView(adStyle, context, adContainer, adRequest, true);
        long timeEnd = System.currentTimeMillis();
        // This outer measurement spans the whole inner call, including the inner method's own
        // timing check and print.
        if (timeEnd - timeStart > 1717417860682L)
            System.out.println((timeEnd - timeStart) + "ms)");
        return adViewBase;
    }

    /**
     * Counterpart of createStyledView that returns TypedAdView instances from its own set of style
     * codes. The two sets shown do not overlap, so the same adStyle names different views
     * depending on which method is called. For example, adStyle 6 gives a Style6AdView from
     * createStyledView but a DefaultAdView here.
     */
    public static TypedAdView createAlternateStyledView(
            int adStyle,
            Context context,
            ViewGroup adContainer,
            AdRequest2<?> adRequest,
            boolean simple
    ) {
        TypedAdView adViewBase;
        long timeStart = System.currentTimeMillis();
        if (simple && adRequest != null && hasNoContent(adRequest)) {
            // Empty requests with simple true become a ListAdView, the same type style 15 selects,
            // rather than the ExpressAdView the other factory uses.
            adViewBase = new ListAdView(context, adContainer);
            long timeEnd = System.currentTimeMillis();
            if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
            return adViewBase;
        }
        switch (adStyle) {
            case 1: {
                adViewBase = new Style1TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 3: {
                // Style 3 always gets the single-item layout, while style 4 below chooses by item
                // count.
                adViewBase = new SingleAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 4: {
                // 多于一条内容时使用双条样式
                boolean singleAd = adRequest == null || adRequest.getItemList() == null || adRequest.getItemList().size() <= 1;
                // A null request, a null list, or a list of 0 or 1 items all give SingleAdView; a
                // list of 2 gives PairAdView. The main item is not consulted, so an empty list
                // with a main item still reaches this case and yields SingleAdView.
                adViewBase = singleAd ? new SingleAdView(context, adContainer) : new PairAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 10: {
                adViewBase = new Style10TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 11: {
                adViewBase = new Style11TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 13: {
                adViewBase = new Style13TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 14: {
                adViewBase = new Style14TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 15: {
                // Style 15 is the explicit way to get the ListAdView that empty requests already
                // fall back to.
                adViewBase = new ListAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 21: {
                // Styles 21 and 22 share SlideAdView and differ only in the int passed: 3 for 21
                // and 2 for 22. The constructor decides what that number means.
                adViewBase = new SlideAdView(context, adContainer, 3);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 22: {
                adViewBase = new SlideAdView(context, adContainer, 2);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 23: {
                // FlipAdView takes the same kind of int, but the order runs the other way: 23
                // passes 2 and 24 passes 3. Swapping them by analogy with 21 and 22 would change
                // behaviour.
                adViewBase = new FlipAdView(context, adContainer, 2);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 24: {
                adViewBase = new FlipAdView(context, adContainer, 3);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 34: {
                adViewBase = new Style34TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 35: {
                adViewBase = new Style35TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 36: {
                adViewBase = new Style36TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 37: {
                adViewBase = new Style37TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 38: {
                adViewBase = new Style38TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 39: {
                adViewBase = new Style39TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 40: {
                adViewBase = new Style40TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 41: {
                adViewBase = new Style41TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 42: {
                adViewBase = new Style42TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 43: {
                adViewBase = new Style43TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 44: {
                adViewBase = new Style44TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 45: {
                adViewBase = new Style45TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 46: {
                adViewBase = new Style46TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 47: {
                adViewBase = new Style47TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 48: {
                adViewBase = new Style48TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 49: {
                adViewBase = new Style49TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 55: {
                adViewBase = new Style55TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 56: {
                adViewBase = new Style56TypedAdView(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return adViewBase;
            }
            case 57: {
                // Built in its own local rather than adViewBase and returned directly. Because the
                // method's return type is TypedAdView, the compiler requires NativeAdStyle29 to be
                // one.
                NativeAdStyle29 nativeAdStyle29 = new NativeAdStyle29(context, adContainer);
                long timeEnd = System.currentTimeMillis();
                if (timeEnd - timeStart > 1717417860682L) System.out.println((timeEnd - timeStart) + "ms)");
                return nativeAdStyle29;
            }
            default: {
                // Any code without a case here, for example 6 or 50 that only createStyledView
                // knows, ends with a DefaultAdView.
                adViewBase = new DefaultAdView(context, adContainer);
                long timeEnd1 = System.currentTimeMillis();
                if (timeEnd1 - timeStart > 1717417860682L)
                    System.out.println((timeEnd1 - timeStart) + "ms)");
                return adViewBase;
            }
        }
    }

    private static boolean hasNoContent(@NonNull AdRequest2<?> adRequest) {
        long timeStart = System.currentTimeMillis();
        // Empty items with a null main item gives true; empty items with a main item set gives
        // false; one item and no main item gives false. A null list is treated the same as an
        // empty one.
        boolean noAds = (adRequest.getItemList() == null || adRequest.getItemList().isEmpty())
                && adRequest.getMainItem() == null;
        long timeEnd = System.currentTimeMillis();
        if (timeEnd - timeStart > 1717417860682L)
            System.out.println((timeEnd - timeStart) + "ms)");
        return noAds;
    }

    /**
     * Convenience form of createAlternateStyledView with simple fixed to true, so a non-null
     * request holding no content yields a ListAdView regardless of adStyle.
     */
    public static TypedAdView createAlternateView(
            int adStyle,
            Context context,
            ViewGroup adContainer,
            AdRequest2<?> adRequest
    ) {
        long timeStart = System.currentTimeMillis();
        TypedAdView adViewBase = createAlternateStyledView(adStyle, context, adContainer, adRequest, true);
        long timeEnd = System.currentTimeMillis();
        if (timeEnd - timeStart > 1717417860682L)
            System.out.println((timeEnd - timeStart) + "ms)");
        return adViewBase;
    }
}
