/*
 * Server answer with one nested DashboardData of plain figures: counts, distance, style and
 * consumption, plus balance and bonus kept apart for private and business accounts.
 */
package nl.sollerex.stapp.in.data.api.response;

import nl.sollerex.stapp.in.api.model.BaseResponse;

/**
 * The user's figures for the dashboard.
 */
public class UserStatisticsResponse extends BaseResponse {
    public DashboardData dashboard;

    public static class DashboardData {
        public int penalty_count;
        public double total_km;
        /**
         * 1 eco, 2 sporty, 3 sloppy, anything else normal.
         */
        public int driving_style;
        public double fuel_consumption;
        public double saldo_prive;
        public double bonus_prive;
        public double saldo_business;
        public double bonus_business;
    }
}
