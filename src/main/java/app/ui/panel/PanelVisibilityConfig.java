/*
 * Maps one of four integer states onto the visibility of up to three views in a BaseViewHolder,
 * whose ids and layout come from subclasses. Callers set state and then call apply with a holder.
 * apply passes one flag per view and turns on at most one view per state. A primary id of 0 means
 * there is no primary view: it is skipped when setting visibility, and it makes isAvailable return
 * true.
 */
package app.ui.panel;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import holder.BaseViewHolder;

public abstract class PanelVisibilityConfig {
    public static final int STATE_ALL_VISIBLE = 1;
    public static final int STATE_HIDDEN = 2;
    public static final int STATE_GRID_ONLY = 3;
    public static final int STATE_CHART_ONLY = 4;
    public int state = STATE_ALL_VISIBLE;
    public boolean fallbackEnabled = false;

    @LayoutRes
    public abstract int getLayoutRes();

    @IdRes
    public abstract int getPrimaryId();

    @IdRes
    public abstract int getSecondaryId();

    @IdRes
    public abstract int getTertiaryId();

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The order is tertiary, secondary, primary in every case. A state outside 1–4 leaves the
     * holder unchanged. Example: STATE_GRID_ONLY passes true only for the secondary id, and
     * STATE_ALL_VISIBLE passes false for all three.
     */
    public void apply(BaseViewHolder holder) {
        switch (state) {
            case STATE_ALL_VISIBLE:
                setTertiaryVisibility(holder, false);
                setSecondaryVisibility(holder, false);
                setPrimaryVisibility(holder, false);
                break;
            case STATE_HIDDEN:
                setTertiaryVisibility(holder, true);
                setSecondaryVisibility(holder, false);
                setPrimaryVisibility(holder, false);
                break;
            case STATE_GRID_ONLY:
                setTertiaryVisibility(holder, false);
                setSecondaryVisibility(holder, true);
                setPrimaryVisibility(holder, false);
                break;
            case STATE_CHART_ONLY:
                setTertiaryVisibility(holder, false);
                setSecondaryVisibility(holder, false);
                setPrimaryVisibility(holder, true);
                break;
        }
    }

    /**
     * 是否可用
     */
    public final boolean isAvailable() {
        // With a nonzero primary id, availability follows fallbackEnabled, which starts as false.
        if (getPrimaryId() == 0) return true;
        return fallbackEnabled;
    }

    public final void setPrimaryVisibility(BaseViewHolder holder, boolean visible) {
        int id = getPrimaryId();
        if (id != 0) holder.setVisible(id, visible);
    }

    public final void setSecondaryVisibility(BaseViewHolder holder, boolean visible) {
        // Unlike the primary setter, this passes the id on even when it is 0.
        holder.setVisible(getSecondaryId(), visible);
    }

    public final void setTertiaryVisibility(BaseViewHolder holder, boolean visible) {
        holder.setVisible(getTertiaryId(), visible);
    }
}
