/*
 * Request parameter object: the setters fill the account, company id and customer number, and
 * putParams copies them into the given map under keys from TextHelper.lookupPair.
 */
package large.associate.slice.passage;

import card.find.genetic.hot.PassionExchange;

import java.util.HashMap;

import app.util4.TextHelper;

public class GlobalDesire extends PassionExchange {
    public String customerNo;
    public String account;
    public String companyId;

    /**
     * Any field not set through its setter is put into the map as null.
     */
    @Override
    public void putParams(HashMap<String, String> params) {
        params.put(TextHelper.lookupPair("", ""), account);
        params.put(TextHelper.lookupPair("", ""), companyId);
        params.put(TextHelper.lookupPair("", ""), customerNo);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }
}
