/*
 * Gson-filled reply of the promotions call; MainActivity passes its promotions list to
 * PromotionsAdapter.
 */
package com.welvonor.islamicstories.Models;

import java.util.ArrayList;
import java.util.List;

public class PromotionsResponse {
    private boolean status;
    private List<PromotionsInfo> promotions = new ArrayList<>();

    public boolean isStatus() {
        return status;
    }

    public List<PromotionsInfo> getPromotions() {
        return promotions;
    }
}
