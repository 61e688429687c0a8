/*
 * Holds the wallet totals as Strings plus two record lists, one for gold and one for cash. Both
 * record kinds share the same three fields, because CashRecordBean adds nothing to GoldRecordBean,
 * so code can read either list through GoldRecordBean's getters.
 */
package com.talrito.bbzb.bean;

import java.util.List;

/**
 * The wallet from api/user/getMyWallet with its gold and cash records.
 */
public class WalletBean {

    private String cash;
    private String todayCash;
    private String cashNum;
    private String gold;
    /**
     * The getters hand out the lists themselves, so a caller that changes one changes what later
     * callers see.
     */
    private List<GoldRecordBean> goldRecord;
    private List<CashRecordBean> cashRecord;

    public String getCash() {
        return cash;
    }

    public String getTodayCash() {
        return todayCash;
    }

    public String getCashNum() {
        return cashNum;
    }

    public String getGold() {
        return gold;
    }

    public List<GoldRecordBean> getGoldRecord() {
        return goldRecord;
    }

    public List<CashRecordBean> getCashRecord() {
        return cashRecord;
    }

    /**
     * One gold record.
     */
    public static class GoldRecordBean {

        private String title;
        private String created_at;
        private String reward;

        public String getTitle() {
            return title;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getReward() {
            return reward;
        }
    }

    /**
     * One cash record, with the fields of a gold record.
     */
    public static class CashRecordBean extends GoldRecordBean {
    }
}
