/*
 * Predicate that sortByGateway uses to remove supported cards. Each element must be a
 * StarPayCardModel, or the cast throws.
 */
package com.zalverio.app.capitastar.utils.data;

import com.zalverio.app.capitastar.module.daldedor.model.StarPayCardModel;

import java.util.function.Predicate;

public final class SupportedCardPredicate implements Predicate {
    @Override
    public final boolean test(Object obj) {
        return StarPayCardUtils.isSupportedCard((StarPayCardModel) obj);
    }
}
