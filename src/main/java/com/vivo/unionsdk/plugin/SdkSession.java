package com.vivo.unionsdk.plugin;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.widget.Toast;

import com.ralledor.Exciting.StringDecoder;
import com.vivo.unionsdk.Logger;
import com.vivo.unionsdk.ResourceHelper;
import com.vivo.unionsdk.SdkUtils;
import com.vivo.unionsdk.StringUtil;
import com.vivo.unionsdk.UnionSdkController;
import com.vivo.unionsdk.channel.ChannelHelper;
import com.vivo.unionsdk.stats.StatsReporter;

import java.util.HashMap;

public class SdkSession implements BaseServiceClient.ServiceListener, PluginLoader.LoadCallback {

   private Context appContext;
   private String appId;
   private boolean debug = false;
   private BaseServiceClient connection;
   private PluginLoader manager;
   private int mode;
   private int state = 1;


   public SdkSession(Context context, String appId, int mode, boolean debug) {
      this.appContext = context.getApplicationContext();
      this.appId = appId;
      this.mode = mode;
      this.debug = debug;
      this.manager = new PluginLoader(context, this);
   }

   private void reportState(int state) {
      this.state = state;
      UnionSdkController.getInstance().onStateChanged(this.state);
      if ((state == 3 || state == 4) && !SdkUtils.isForeground()) {
         Toast.makeText(appContext, ResourceHelper.getString(StringDecoder.decode("", "")), Toast.LENGTH_SHORT).show();
      }

      HashMap<String, String> params = new HashMap<String, String>();
      params.put(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
      params.put(StringDecoder.decode("", ""), String.valueOf(this.state));
      StatsReporter.report(params, this.appContext, this.mode, this.appContext.getPackageName(), null);
   }

   public BaseServiceClient getConnection() {
      return this.connection;
   }

   public void setState(int state) {
      this.state = state;
   }

   public String getToken() {
      return this.manager.getPluginDir();
   }

   public int getState() {
      return this.state;
   }

   public void start() {
      int previousState = this.state;
      if (previousState == 2) {
         Logger.d(StringDecoder.decode("", ""), StringDecoder.decode("", ""));
         return;
      }
      this.state = 2;
      PluginLoader.PluginInfo info = this.manager.getPlugin();
      if (info == null) {
         Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + this.debug + StringDecoder.decode("", "") + previousState);
         if (this.debug || previousState == 5) {
            this.manager.reload(true);
         } else {
            this.manager.reload(false);
         }
         return;
      }
      this.onResult(true);
   }

   @Override
   public void onStateChanged(int state) {
      if (state != 0) {
         this.connection = null;
      }
      reportState(state);
   }

   public void onConfigurationChanged(Configuration newConfig) {
      PluginLoader.PluginInfo info = this.manager.getPlugin();
      if (info != null) {
         Resources resources = info.getResources();
         if (resources != null) {
            resources.updateConfiguration(newConfig, appContext.getResources().getDisplayMetrics());
         }
      }
   }

   @Override
   public void onResult(boolean success) {
      Logger.e(StringDecoder.decode("", ""), StringDecoder.decode("", "") + success);
      if (!success) {
         this.reportState(5);
         return;
      }
      if (this.connection != null) {
         this.connection.release();
      }
      int version = SdkUtils.getVersion(this.appContext, StringDecoder.decode("", ""));
      // The plugin service client is only used when the installed service version supports the mode
      boolean useIpc = version >= 0 && (this.mode != 0 || version >= 9) && (this.mode != 2 || version >= 600);
      if (this.appContext.getPackageName().equals(StringDecoder.decode("", "")) && version < 600) {
         useIpc = false;
      }
      this.connection = useIpc ?  new PluginServiceClient(this.appContext, this.appId, this.mode, version, this) : new DirectServiceClient(this.appContext, this.appId, this.mode, this);

      PluginLoader.PluginInfo info = this.manager.getPlugin();

      StringUtil.init(info.getContext(), info.getResources());
      ChannelHelper.init(this.appContext);
      this.connection.connect();
   }
}
