/*
 * Holds the context of a page (name, message, path, source, index, extra), which action and
 * page-load records embed as a JSON string. Each instance gets a random UUID when it is created.
 * PendingPageCache looks up groups by the default page's UUID. The copy constructor keeps the
 * source's UUID, so a copy and its original share the same identity.
 */
package com.networkbench.agent.impl.data.pagedata;

import com.networkbench.agent.impl.harvest.type.HarvestableObject;
import com.networkbench.agent.impl.logging.StringUtils;
import com.google.gson.JsonObject;

import java.util.UUID;

import app.util4.TextHelper;

public class BasePageData extends HarvestableObject {
    public String name;
    public String message;
    public String path;
    public String source;
    public String index;
    public String extra;
    private String uuid;

    public BasePageData(String name, String path, String source, int index) {
        this.name = name;
        this.path = path;
        this.source = source;
        // An index of -1 means "no index". It is stored as an empty string, which asJsonObject
        // then leaves out.
        this.index = (index == -1) ? "" : String.valueOf(index);
        this.uuid = UUID.randomUUID().toString();
        // message starts empty so that it always has a value. Subclasses may replace it after this
        // constructor.
        message = "";
    }

    public String getUuid() {
        return uuid;
    }

    @Override
    public JsonObject asJsonObject() {
        JsonObject returnJsonObject = new JsonObject();
        returnJsonObject.addProperty(TextHelper.lookupPair("", ""), this.name);
        returnJsonObject.addProperty(TextHelper.lookupPair("", ""), this.message);
        returnJsonObject.addProperty(TextHelper.lookupPair("", ""), this.path);
        returnJsonObject.addProperty(TextHelper.lookupPair("", ""), this.source);
        // The index property is added only when it is non-empty, so pages built with -1 serialize
        // with one property fewer.
        if (!StringUtils.isEmpty(index))
            returnJsonObject.addProperty(TextHelper.lookupPair("", ""), this.index);
        return returnJsonObject;
    }

    public String toJsonString() {
        return asJson().toString();
    }

    public String getMessage() {
        return message;
    }

    public String getSource() {
        return source;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Copy constructor. A null argument returns early and leaves every field null, including uuid
     * and message. Otherwise every field is copied, including extra, which the other constructor
     * never sets.
     */
    public BasePageData(BasePageData basePageData) {
        if (basePageData == null) {
            return;
        }

        this.name = basePageData.name;
        this.path = basePageData.path;
        this.source = basePageData.source;
        this.message = basePageData.message;
        this.index = basePageData.index;
        this.extra = basePageData.extra;
        this.uuid = basePageData.uuid;
    }
}
