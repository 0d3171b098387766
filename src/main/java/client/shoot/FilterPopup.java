/*
 * A bottom-sheet dialog in which the user builds a DateFilter from a grid of country check boxes
 * and from check box groups for status, importance and type. Each check change writes straight
 * into the working filter. Reset clears the filter and the boxes; confirm dismisses the dialog and
 * then hands the filter to the registered listener. The BottomDialog callbacks run in turn:
 * initLayout names the layout, setupContent finds and wires the views, and onContentInflated loads
 * the country list and restores the check states. The country list comes from initialFilter, while
 * check restoration reads the working filter.
 */
package client.shoot;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import bottomsheet.BottomDialog;
import filter.DateFilter;
import hyh.ph.bn.R;
import screen.ScreenUtils;
import spacing.SpacingItemDecoration;
import app.util4.TextHelper;

import java.util.List;

public class FilterPopup extends BottomDialog implements View.OnClickListener,CompoundButton.OnCheckedChangeListener{
	/**
	 * The working filter. Every check change edits it, and confirm passes it to the listener. It
	 * starts as a new DateFilter, separate from initialFilter.
	 */
	public DateFilter filter = new DateFilter();
	/**
	 * Only its country list is used, to fill the grid. It may be null, and then the grid has no
	 * rows.
	 */
	public DateFilter initialFilter;
	public FilterPopup.OnFilterConfirmListener listener;
	public FilterPopup.CountryAdapter countryAdapter;
	public CheckBox statusPublic;
	public CheckBox statusPrivate;
	public CheckBox importance1;
	public CheckBox importance2;
	public CheckBox importance3;
	public CheckBox dataType;
	public CheckBox eventType;
	public CheckBox vacationType;
    public FilterPopup(Context context,DateFilter initialFilter){
	   super(context);
	   this.initialFilter = initialFilter;
    }

	@Override
	public void initLayout() {
		layoutRes = R.layout.view_pop_filter;
	}
	
	@Override
	public void setupContent(View contentView) {
		RecyclerView rcvCountry = contentView.findViewById(R.id.rcv_country);
		// Spacing is 10dp converted to pixels for the current screen, and the grid has four
		// columns.
		rcvCountry.addItemDecoration(new SpacingItemDecoration(ScreenUtils.getInstance().dpToPx(10.0F, activity)));
		rcvCountry.setLayoutManager(new GridLayoutManager(activity, 4));
		// A null initialFilter gives the adapter a null list, which getItemCount reports as zero
		// rows.
		countryAdapter = new CountryAdapter(activity, initialFilter == null ? null : initialFilter.countries);
		rcvCountry.setAdapter(countryAdapter);
		statusPublic = contentView.findViewById(R.id.cb_status_public);
		statusPrivate = contentView.findViewById(R.id.cb_status_private);
		statusPublic.setOnCheckedChangeListener(this);
		statusPrivate.setOnCheckedChangeListener(this);
		importance1 = contentView.findViewById(R.id.cb_importance_1);
		importance2 = contentView.findViewById(R.id.cb_importance_2);
		importance3 = contentView.findViewById(R.id.cb_importance_3);
		importance1.setOnCheckedChangeListener(this);
		importance2.setOnCheckedChangeListener(this);
		importance3.setOnCheckedChangeListener(this);
    	dataType = contentView.findViewById(R.id.cb_data);
    	eventType = contentView.findViewById(R.id.cb_event);
    	vacationType = contentView.findViewById(R.id.cb_vacation);
    	dataType.setOnCheckedChangeListener(this);
    	eventType.setOnCheckedChangeListener(this);
    	vacationType.setOnCheckedChangeListener(this);
		contentView.findViewById(R.id.tv_reset).setOnClickListener(this);
		contentView.findViewById(R.id.tv_confirm).setOnClickListener(this);
	}
	@Override
	public void onContentInflated() {
		// Reapplies the country list after inflation, and skips this when the adapter was never
		// created or there is no initialFilter.
		if (countryAdapter != null && initialFilter != null) {
			countryAdapter.setCountries(initialFilter.countries);
		}
		restoreChecks();
	}
	
	
	/**
	 * Status and importance each restore at most one box, which matches their single-choice
	 * handling in onCheckedChanged, while each type key is checked on its own. Because the
	 * listeners are already attached, each box checked here fires onCheckedChanged, which writes
	 * the same value back into the filter.
	 */
	public void restoreChecks() {
		 if(filter == null)
			 return;
		  String country = filter.status;
		  if(country != null){
			 if(country.equals(TextHelper.lookupPair("",""))){
				 statusPublic.setChecked(true);
			 }else if(filter.status.equals(TextHelper.lookupPair("",""))){
				 statusPrivate.setChecked(true);
			 }
		  }
		  List<String> importance = filter.importances;
		  if(importance != null){
			 if(importance.contains(TextHelper.lookupPair("",""))) {
				importance1.setChecked(true);
			 }else if(filter.importances.contains(TextHelper.lookupPair("",""))) {
				importance2.setChecked(true);  
			 }else if(filter.importances.contains(TextHelper.lookupPair("",""))) {
				importance3.setChecked(true); 
			 }
		  }
		  List<String> data = filter.types;
		  if(data != null){
			  if(data.contains(TextHelper.lookupPair("",""))){
				 dataType.setChecked(true); 
			  }
			  if(filter.types.contains(TextHelper.lookupPair("",""))){
			     eventType.setChecked(true);
			  }
			  if(filter.types.contains(TextHelper.lookupPair("",""))){
				 vacationType.setChecked(true); 
			  }
		  }
	}
	/**
	 * Clears all four filter parts and unchecks every box. refresh then rebinds each country row,
	 * so its box reads the cleared list and shows as unchecked.
	 */
	public final void resetFilter() {
		    filter.countries = null;
		    filter.importances = null;
		    filter.types = null;
		    filter.status = null;
		    statusPublic.setChecked(false);
			statusPrivate.setChecked(false);
			importance1.setChecked(false);
			importance2.setChecked(false);
			importance3.setChecked(false);
			dataType.setChecked(false);
			eventType.setChecked(false);
			vacationType.setChecked(false);
		   countryAdapter.refresh();
	}
	
	/**
	 * The status boxes act as a single choice. Checking public while private is checked first
	 * unchecks private, and private's callback sets status to null and re-enables vacation. The
	 * lines after that then set the public status and uncheck and disable vacation again, so that
	 * order must stay.
	 */
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		int buttonId = buttonView.getId();
		if(buttonId == R.id.cb_status_public){
			if(isChecked){	
			  statusPrivate.setChecked(false);
			  filter.status = TextHelper.lookupPair("","");
			  vacationType.setChecked(false);
			  vacationType.setEnabled(false);
			}else{
			  filter.status = null;
			  vacationType.setEnabled(true);
			}
		}else if(buttonId == R.id.cb_status_private){
		    if(isChecked){	
			   statusPublic.setChecked(false);
			   filter.status = TextHelper.lookupPair("",""); 
			   vacationType.setChecked(false);
			   vacationType.setEnabled(false);
			}else{
			   filter.status = null; 
			   vacationType.setEnabled(true);
			}
		}else if(buttonId == R.id.cb_importance_1){
			if(isChecked){
				importance2.setChecked(false);
				importance3.setChecked(false);
				filter.addImportance(TextHelper.lookupPair("",""));
			}else{
				filter.removeImportance(TextHelper.lookupPair("",""));
			}
		}else if(buttonId == R.id.cb_importance_2){
			if(isChecked){
				importance1.setChecked(false);
				importance3.setChecked(false);
				filter.addImportance(TextHelper.lookupPair("",""));
			}else{
				filter.removeImportance(TextHelper.lookupPair("",""));
			}
		}else if(buttonId == R.id.cb_importance_3){
			if(isChecked){
				importance1.setChecked(false);
				importance2.setChecked(false);
				filter.addImportance(TextHelper.lookupPair("",""));
			}else{
			    filter.removeImportance(TextHelper.lookupPair("",""));
			}
		}else if(buttonId == R.id.cb_data){
		   if(isChecked){
			   filter.addType(TextHelper.lookupPair("",""));
		   }else{
			   filter.removeType(TextHelper.lookupPair("",""));
		   }
		}else if(buttonId == R.id.cb_event){
		   if(isChecked){
			   filter.addType(TextHelper.lookupPair("",""));
		   }else{
			   filter.removeType(TextHelper.lookupPair("",""));
		   }
		}else if(buttonId == R.id.cb_vacation){
		  if(isChecked){
			   filter.addType(TextHelper.lookupPair("",""));
		  }else{
				filter.removeType(TextHelper.lookupPair("",""));
		   }
		}
	}
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_reset) {
			resetFilter();
		} else if (id == R.id.tv_confirm) {
			// The dialog is dismissed before the listener is told, so the listener receives the
			// filter after the dialog has closed.
			dismiss();
			if (listener != null) {
				listener.onConfirm(filter);
			}
		}
	}

	/**
	 * Each row's checked state is not kept per row; it is read from and written to the outer
	 * filter's country list.
	 */
	public class CountryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
		public Context context;
		public List<String> countries;

		public CountryAdapter(Context activity, List<String> countries) {
			context = activity;
			this.countries = countries;
		}

		/**
		 * Returns null for a position outside the list or when there is no list.
		 */
		public final String getCountry(int pos) {
			if (countries != null && pos >= 0 && pos < countries.size()) {
				return countries.get(pos);
			}
			return null;
		}

		/**
		 * Replaces the list reference and redraws the whole grid.
		 */
		public void setCountries(List<String> countries) {
			this.countries = countries;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_country, parent, false);
			return new CountryViewHolder(view);
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
			final String country = getCountry(position);
			CountryViewHolder countryHolder = (CountryViewHolder) holder;
			countryHolder.checkBox.setText(country);
			// Detach the listener so restoring the checked state does not alter the filter
			countryHolder.checkBox.setOnCheckedChangeListener(null);
			// The box is checked only when the filter's country list exists and contains this
			// country.
			countryHolder.checkBox.setChecked(filter.countries != null && filter.countries.contains(country));
			countryHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						// Skips a country that is already present, so this path never adds it
						// twice.
						if (filter.countries == null || !filter.countries.contains(country)) {
							filter.addCountry(country);
						}
					} else {
						filter.removeCountry(country);
					}
				}
			});
		}

		/**
		 * Rebinds every row so each box re-reads the filter. resetFilter relies on this after
		 * clearing.
		 */
		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public int getItemCount() {
			return countries == null ? 0 : countries.size();
		}

		public class CountryViewHolder extends RecyclerView.ViewHolder {
			public CheckBox checkBox;

			public CountryViewHolder(View itemView) {
				super(itemView);
				checkBox = itemView.findViewById(R.id.rb_country);
			}
		}
	}
	
	/**
	 * Receives the working filter when the confirm button is tapped.
	 */
	public interface OnFilterConfirmListener {
		void onConfirm(DateFilter filter);
	}

	/**
	 * Only one listener is kept, and a later call replaces the earlier one.
	 */
	public void setFilterListener(OnFilterConfirmListener filterListener){
	   listener = filterListener;	
	} 
}
