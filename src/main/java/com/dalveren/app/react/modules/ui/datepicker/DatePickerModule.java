package com.dalveren.app.react.modules.ui.datepicker;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.react.sdk.activity.ReactActivity2;
import com.dalveren.react.sdk.bridge.modules.base.BridgeCallback;
import com.dalveren.react.sdk.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdk.bridge.modules.ui.datepicker.BaseDatePickerHandler;
import com.dalveren.react.sdk.bridge.protocol.DatePickerOption;
import com.dalveren.react.sdk.bridge.protocol.DatePickerResult;
import com.dalveren.react.sdk.bridge.protocol.TimePickerOption;
import com.dalveren.react.sdk.bridge.protocol.TimePickerResult;
import com.dalveren.react.sdk.util.JsonParser;

/**
 * React module that shows the date and time pickers of the host's DateTimePickerHandler and
 * answers with the picked timestamp, or a cancelled result.
 */
@ReactModule(name = DatePickerModule.NAME)
public final class DatePickerModule extends ReactBaseModule<BaseDatePickerHandler> {
   public static final String NAME = "GADatePicker";

   public DatePickerModule(ReactApplicationContext reactContext) {
      super(reactContext);
   }

   @Override
   public String getName() {
      return NAME;
   }

   @Override
   public BaseDatePickerHandler initHelper(ReactActivity2 host) {
      return new DateTimePickerHandler();
   }

   /** Params that are not a date option, or a call without a React host, answer cancelled. */
   @ReactMethod
   public void showDatePicker(String json, Promise promise) {
      final BridgeCallback<DatePickerResult> callback = new BridgeCallback<>(promise);
      final ReactActivity2 host = this.getHost();
      final BaseDatePickerHandler helper = this.getHelper();
      final DatePickerOption option = parse(json, DatePickerOption.class);
      if (host == null || helper == null || option == null) {
         DatePickerResult result = new DatePickerResult();
         result.setCancelled(true);
         callback.resolve(result);
         return;
      }
      UiThreadUtil.runOnUiThread(() -> helper.showDatePicker(host, option, callback));
   }

   @ReactMethod
   public void showTimePicker(String json, Promise promise) {
      final BridgeCallback<TimePickerResult> callback = new BridgeCallback<>(promise);
      final ReactActivity2 host = this.getHost();
      final BaseDatePickerHandler helper = this.getHelper();
      final TimePickerOption option = parse(json, TimePickerOption.class);
      if (host == null || helper == null || option == null) {
         TimePickerResult result = new TimePickerResult();
         result.setCancelled(true);
         callback.resolve(result);
         return;
      }
      UiThreadUtil.runOnUiThread(() -> helper.showTimePicker(host, option, callback));
   }

   private static <T> T parse(String json, Class<T> type) {
      try {
         return JsonParser.fromJson(json, type);
      } catch (RuntimeException e) {
         return null;
      }
   }
}
