/*
 * Combines up to five separately typed chart data layers into one list and finds a single measure
 * by layer, data set, lookup value and ratio. The first, fourth and fifth layers have setters that
 * also append that layer's data sets to the inherited dataSets and notify listeners. The second
 * and third layers are only reachable through their public fields. getLayers rebuilds an ordered
 * list of the non-null layers on every call, so the layer index used by resolve counts only the
 * layers that are present.
 */
package app.filter;

import java.util.ArrayList;
import java.util.List;

import app.list.SingleItemList;
import app.source.CountableSource;
import base.BaseList;
import chart.holder.ChartHolder;
import chart.data.HeaderLayer;
import chart.style.ChartStyle;
import chart4.ChartData;
import discount.ItemDiscount;
import model.Holder;
import app.util2.Measure;

public class FilterChain extends BaseList<CountableSource<? extends Object>> {
    public HeaderLayer firstLayer;
    public SingleItemList fourthLayer;
    public app.orders.SingleItemList fifthLayer;
    public ItemDiscount secondLayer;
    public Holder thirdLayer;

    public FilterChain(List<String> list) {
        super(list);
    }

    public ItemDiscount getSecondLayer() {
        return secondLayer;
    }

    public ChartHolder getExtraLayer() {
        // Always returns null, and no extra layer is ever part of getLayers.
        return null;
    }

    public SingleItemList getFourthLayer() {
        return fourthLayer;
    }

    public HeaderLayer getFirstLayer() {
        return firstLayer;
    }

    public Holder getThirdLayer() {
        return thirdLayer;
    }

    public app.orders.SingleItemList getFifthLayer() {
        return fifthLayer;
    }

    public void setFourthLayer(SingleItemList fourthLayer) {
        this.fourthLayer = fourthLayer;
        // Another call appends the new layer's data sets without removing those of the previous
        // layer. A null argument throws here, after the field has already been assigned.
        this.dataSets.addAll(fourthLayer.getDataSets());
        notifyDataChanged();
    }

    public void setFifthLayer(app.orders.SingleItemList fifthLayer) {
        this.fifthLayer = fifthLayer;
        this.dataSets.addAll(fifthLayer.getDataSets());
        notifyDataChanged();
    }

    public FilterChain() {
    }

    public void setFirstLayer(HeaderLayer firstLayer) {
        this.firstLayer = firstLayer;
        this.dataSets.addAll(firstLayer.getDataSets());
        notifyDataChanged();
    }

    @Override
    public Measure resolve(ChartStyle style) {
        List<ChartData> layers = getLayers();
        // The style type indexes the compacted layer list. With only the first and fourth layers
        // set, type 1 selects the fourth layer and type 2 returns null.
        if (style.getType() >= layers.size()) {
            return null;
        }
        ChartData holder = layers.get(style.getType());
        if (style.getMode() >= holder.getDataSetCount()) {
            return null;
        }
        // The entries come from the chosen data set for the style's spacing value. Each entry is
        // cast to Measure, so any other entry type throws ClassCastException.
        List sets = holder.getDataSetByIndex(style.getMode()).getEntriesForValue(style.getSpacing());
        for (Object entry : sets) {
            Measure entry2 = (Measure) entry;
            // A NaN value matches the first entry
            if (entry2.getRatio() == style.getValue() || Float.isNaN(style.getValue())) {
                return entry2;
            }
        }
        return null;
    }

    public List<ChartData> getLayers() {
        List<ChartData> holders = new ArrayList<>();
        if (firstLayer != null) {
            holders.add(firstLayer);
        }
        if (secondLayer != null) {
            holders.add(secondLayer);
        }
        if (thirdLayer != null) {
            holders.add(thirdLayer);
        }
        if (fourthLayer != null) {
            holders.add(fourthLayer);
        }
        if (fifthLayer != null) {
            holders.add(fifthLayer);
        }
        return holders;
    }
}
