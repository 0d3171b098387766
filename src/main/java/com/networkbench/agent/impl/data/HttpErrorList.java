/*
 * Collects HttpErrorData items in a copy-on-write list and serializes each one through asJson into
 * a single JSON array.
 */
package com.networkbench.agent.impl.data;

import com.networkbench.agent.impl.harvest.type.HarvestableArray;
import com.google.gson.JsonArray;

import java.util.Collection;
import java.util.concurrent.CopyOnWriteArrayList;

public class HttpErrorList extends HarvestableArray {
    private final Collection<HttpErrorData> errors = new CopyOnWriteArrayList<HttpErrorData>();

    public void addError(HttpErrorData error) {
        errors.add(error);
    }

    public void removeError(HttpErrorData error) {
        errors.remove(error);
    }

    public Collection<HttpErrorData> getErrors() {
        return errors;
    }

    @Override
    public JsonArray asJsonArray() {
        JsonArray array = new JsonArray();
        // Iteration walks a snapshot, so errors added or removed during serialization do not
        // disturb it.
        for (HttpErrorData error : errors) {
            array.add(error.asJson());
        }
        return array;
    }
}
