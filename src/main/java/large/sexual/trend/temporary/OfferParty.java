/*
 * Builds a numeric entry widget: a numeric input sits between fine and fast decrement and
 * increment buttons, and most value, range and formatting calls are passed on to that input. The
 * two- and three-argument constructors read the adjusttype attribute before initViews inflates the
 * layout, so the attribute decides which buttons are shown. One shared click listener turns the
 * tapped button into a step call on the input, then gives focus back to the input with the cursor
 * at the end. When repeat firing is on, touch listeners re-fire that same listener while a button
 * is held. Disabling the widget hides all four buttons, and enabling it restores the layout chosen
 * by adjustableType.
 */
package large.sexual.trend.temporary;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.base.common.GTConfig;

import fresh.grave.camera.support.FoundFurniture;

import hyh.ph.bn.R;

import restaurant.lab.keep.place.DevelopmentAnger;

import app.util4.TextHelper;

import touch.RepeatTouchListener;

public class OfferParty extends RelativeLayout {
   public RelativeLayout parentLayout;
   public boolean editEnabled = false;
   /**
    * Button layout selector: 0 shows all four step buttons, and any other value hides the fast
    * pair.
    */
   public int adjustableType = 0;
   /**
    * Checked in initViews, which every constructor calls, to decide whether hold-to-repeat touch
    * listeners are attached.
    */
   public boolean buttonRepeatFired = true;
   public DevelopmentAnger fastDecButton = null;
   public DevelopmentAnger fineDecButton = null;
   public DevelopmentAnger fastIncButton = null;
   public DevelopmentAnger fineIncButton = null;
   public FoundFurniture numericInput = null;
   /**
    * Matches the clicked view by identity against the four button fields. A view that matches none
    * of them causes no step but still refocuses the input.
    */
   public final OnClickListener clickListener = new OnClickListener() {
      @Override
      public void onClick(View view) {
         if(view == OfferParty.this.fastIncButton) {
            OfferParty.this.numericInput.fastStepUp();
         } else if(view == OfferParty.this.fastDecButton) {
            OfferParty.this.numericInput.fastStepDown();
         } else if(view == OfferParty.this.fineIncButton) {
            OfferParty.this.numericInput.stepUp();
         } else if(view == OfferParty.this.fineDecButton) {
            OfferParty.this.numericInput.stepDown();
         }

         // After a step, focus returns to the input and the cursor goes after the last character,
         // so any typing that follows is appended.
         OfferParty.this.numericInput.requestFocus();
         OfferParty.this.numericInput.setFocusable(true);
         OfferParty.this.numericInput.setSelection(OfferParty.this.numericInput.getText().length());
      }
   };
   public TextView pointView = null;

   /**
    * There is no AttributeSet here, so readAttributes is skipped and adjustableType keeps its
    * default 0, which shows all four buttons.
    */
   public OfferParty(Context context) {
      super(context);
      this.initViews(context);
   }

   public OfferParty(Context context, AttributeSet attrs) {
      super(context, attrs);
      // This must run before initViews, because initViews ends by applying adjustableType to the
      // button visibility.
      this.readAttributes(context, attrs);
      this.initViews(context);
   }

   public OfferParty(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      this.readAttributes(context, attrs);
      this.initViews(context);
   }

   public final void initViews(Context context) {
      // 17 is Gravity.CENTER.
      this.setGravity(17);
      // With attachToRoot true, inflate returns this view itself, so the lookups below search the
      // newly inflated children. The layout must contain every id with the view type its cast
      // expects.
      View root = LayoutInflater.from(context).inflate(this.getLayoutId(), this, true);
      this.parentLayout = (RelativeLayout)root.findViewById(R.id.parent);
      this.fastDecButton = (DevelopmentAnger)root.findViewById(R.id.input_left_fast_btn);
      this.fineDecButton = (DevelopmentAnger)root.findViewById(R.id.input_left_btn);
      this.numericInput = (FoundFurniture)root.findViewById(R.id.number_input);
      this.fineIncButton = (DevelopmentAnger)root.findViewById(R.id.input_right_btn);
      this.fastIncButton = (DevelopmentAnger)root.findViewById(R.id.input_right_fast_btn);
      this.pointView = (TextView)root.findViewById(R.id.input_point);
      // 8 is View.GONE. The point label stays hidden until setPointVisible is called.
      this.pointView.setVisibility(8);
      this.fastDecButton.setOnClickListener(this.clickListener);
      this.fineDecButton.setOnClickListener(this.clickListener);
      this.fineIncButton.setOnClickListener(this.clickListener);
      this.fastIncButton.setOnClickListener(this.clickListener);
      // Keep firing the click while a step button is held down.
      if(this.buttonRepeatFired) {
         this.fastDecButton.setOnTouchListener(new RepeatTouchListener(this.clickListener));
         this.fineDecButton.setOnTouchListener(new RepeatTouchListener(this.clickListener));
         this.fineIncButton.setOnTouchListener(new RepeatTouchListener(this.clickListener));
         this.fastIncButton.setOnTouchListener(new RepeatTouchListener(this.clickListener));
      }

      // Applies the type read from the attributes, or the default 0, so the initial button
      // visibility matches it.
      this.setAdjustableType(this.adjustableType);
      if(GTConfig.instance().typefaceMedium != null) {
         this.numericInput.setTypeface(GTConfig.instance().typefaceMedium);
      }

   }

   public final void readAttributes(Context context, AttributeSet attrs) {
      // Only attributes actually present are iterated through getIndexCount, so a missing
      // adjusttype leaves the field at 0. The TypedArray is recycled after the loop.
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.AdjustableNumericEdit);
      int indexCount = array.getIndexCount();

      for(int position = 0; position < indexCount; ++position) {
         int index = array.getIndex(position);
         if(index == R.styleable.AdjustableNumericEdit_adjusttype) {
            this.adjustableType = array.getInt(index, 0);
         }
      }

      array.recycle();
   }

   public void addTextWatcher(TextWatcher watcher) {
      this.numericInput.addTextChangedListener(watcher);
   }

   /**
    * Checks the input's string value from getStrValue, not the raw editable text that getEditValue
    * returns.
    */
   public boolean isEmpty() {
      return this.getText().equals("");
   }

   public boolean isValidValue(int value) {
      return this.numericInput.hasValidDecimals(value);
   }

   public String getEditValue() {
      return this.numericInput.getText().toString();
   }

   public View getFastDecButton() {
      return this.fastDecButton;
   }

   public View getFastIncButton() {
      return this.fastIncButton;
   }

   public View getFineDecButton() {
      return this.fineDecButton;
   }

   public View getFineIncButton() {
      return this.fineIncButton;
   }

   /**
    * initViews calls this during construction, so a subclass that overrides it must supply a
    * layout with the same ids and view types.
    */
   public int getLayoutId() {
      return R.layout.order_numeric_edit;
   }

   public FoundFurniture getNumericInput() {
      return this.numericInput;
   }

   public String getText() {
      return this.numericInput.getStrValue();
   }

   public float getFloatValue() {
      return this.numericInput.getFloatValue();
   }

   public int getIntValue() {
      return this.numericInput.getIntValue();
   }

   public double getValue() {
      return this.numericInput.getValue();
   }

   public String getValueString() {
      return this.numericInput.getValueString();
   }

   /**
    * Both branches show the fine buttons and set the same icons; only the visibility of the fast
    * pair differs. For example, type 1 leaves just the two fine buttons.
    */
   public void setAdjustableType(int type) {
      this.adjustableType = type;
      if(this.adjustableType == 0) {
         this.fastIncButton.setVisibility(View.VISIBLE);
         this.fastDecButton.setVisibility(View.VISIBLE);
         this.fineIncButton.setVisibility(View.VISIBLE);
         this.fineDecButton.setVisibility(View.VISIBLE);
         this.fineIncButton.setImageResource(R.mipmap.a_smalledit_increase);
         this.fineDecButton.setImageResource(R.mipmap.a_smalledit_reduce);
      } else {
         this.fastIncButton.setVisibility(View.GONE);
         this.fastDecButton.setVisibility(View.GONE);
         this.fineIncButton.setVisibility(View.VISIBLE);
         this.fineDecButton.setVisibility(View.VISIBLE);
         this.fineIncButton.setImageResource(R.mipmap.a_smalledit_increase);
         this.fineDecButton.setImageResource(R.mipmap.a_smalledit_reduce);
      }

   }

   public void setAfterTextChangedListener(FoundFurniture.TextChangeListener listener) {
      this.numericInput.setAfterTextChangedListener(listener);
   }

   /**
    * The background goes on the inner parent layout instead of this view. While parentLayout is
    * still null, the call is dropped.
    */
   @Override
   public void setBackgroundResource(int resId) {
      if(this.parentLayout != null) {
         this.parentLayout.setBackgroundResource(resId);
      }

   }

   public void setButtonRepeatFired(boolean repeatFired) {
      this.buttonRepeatFired = repeatFired;
   }

   public void setDecimalDigits(int digits) {
      this.numericInput.setDecimalDigits(digits);
   }

   public void setDefalutValue(String value) {
      this.numericInput.setDefaultValue(value);
   }

   public void setDigits(int total, int integer, int decimal) {
      this.numericInput.setDigits(total, integer, decimal);
   }

   /**
    * Derives the digit limits from a pattern string. The total is the pattern length, and when the
    * separator from TextHelper is present, the integer digits are its index and the decimal digits
    * are the characters after it. For a 6-character pattern with the separator at index 3, this
    * gives (6, 3, 6-1-3=2). A 5-character pattern without the separator gives (5, 5, 0).
    */
   public void setDigits(String pattern) {
      if(pattern.contains(TextHelper.lookupPair("", ""))) {
         this.setDigits(pattern.length(), pattern.indexOf(TextHelper.lookupPair("", "")), -1 + pattern.length() - pattern.indexOf(TextHelper.lookupPair("", "")));
      } else {
         this.setDigits(pattern.length(), pattern.length(), 0);
      }

   }

   /**
    * Disabling hides all four buttons. Re-enabling re-applies adjustableType, so the fast pair
    * reappears only for type 0.
    */
   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.numericInput.setEnabled(enabled);
      if(enabled) {
         this.setAdjustableType(this.adjustableType);
      } else {
         this.fastDecButton.setVisibility(8);
         this.fineDecButton.setVisibility(8);
         this.fineIncButton.setVisibility(8);
         this.fastIncButton.setVisibility(8);
      }

   }

   public void setIsWarnEdittext(boolean warn) {
      this.numericInput.setIsWarnEdittext(warn);
   }

   public void setMax(double max) {
      this.numericInput.setMax(max);
   }

   public void setMin(double min) {
      this.numericInput.setMin(min);
   }

   public void setMinSteps(double steps) {
      this.numericInput.setMinSteps(steps);
   }

   public void setMultipleSteps(int steps) {
      this.numericInput.setMultipleSteps(steps);
   }

   /**
    * Expects a View visibility constant such as View.VISIBLE or View.GONE.
    */
   public void setPointVisible(int visibility) {
      this.pointView.setVisibility(visibility);
   }

   public void setSuffixStr(String suffix) {
      this.numericInput.setSuffixStr(suffix);
   }

   public void setText(String text) {
      this.numericInput.setTextValue(text);
   }
}
