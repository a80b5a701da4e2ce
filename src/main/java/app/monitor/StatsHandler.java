/*
 * As the callback of the service's UI handler, copies the latest sampled values into the overlay's
 * row views each time a message arrives. Per-core CPU arrays come from the message bundle; every
 * other value is read from the static fields of the polling threads. Within each row list, rows
 * exist only for enabled and supported items in a fixed order, so a running counter tracks the
 * next row index and each row is cast to the holder type its position uses. Values crossing
 * configured thresholds switch to the Alert color, the rest to the preferred font color.
 */
package app.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import app.sysmon.Prefs;
import app.sysmon.SysInfo;
import app.ui.holder.ItemHolder;
import app.ui.holder.LayoutTextHolder;
import app.ui.holder.LayoutTwoTextHolder;
import app.ui.holder.PlainTwoTextHolder;
import app.ui.holder.RelativeTwoTextHolder;
import app.ui.holder.TextPairHolder;
import app.ui.holder.TwoTextRowHolder;
import app.ui.holder.ViewTwoTextHolder;
import app.overlay.DetailedOverlay;

import java.util.List;

import ellavan.PerfmonX.R;
import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public class StatsHandler implements Handler.Callback {
		
	public final SocFloatingWindowService service;
  public final DetailedOverlay config;
  public final List<ItemHolder> cpuRows;
  public final List<ItemHolder> gpuRows;
  public final List<ItemHolder> memRows;
  public final List<ItemHolder> batteryRows;
  public final List<ItemHolder> tempRows;
  public final List<ItemHolder> fpsRows;
  /**
   * Read once at construction; every non-alert text gets this color.
   */
  public final int fontColor;
		
	public StatsHandler(SocFloatingWindowService service, DetailedOverlay config){
    this.service=service;
    this.config=config;
    // These are the overlay's own list objects, so rows the overlay adds are what this handler
    // indexes; tempRows is the overlay's thermalRows.
    this.cpuRows=config.cpuRows;
    this.gpuRows=config.gpuRows;
    this.memRows=config.memRows;
    this.batteryRows=config.batteryRows;
    this.tempRows=config.thermalRows;
    this.fpsRows=config.fpsRows;
    this.fontColor = Prefs.getInt("font_color", -1);
	}
	
	@Override
  public boolean handleMessage(Message msg){
    // Index of the next row within the current list; reset to 0 before each new list.
    int counter=0;
    Bundle data=msg.getData();
    // Keys match those CpuDataThread puts into its bundle.
    int[] cpuonline=data.getIntArray("cpuonline");
    int[] cpufreq=data.getIntArray("cpufreq");
    int[] cpuload=data.getIntArray("cpuload");
    if(SysInfo.cpuFreqSupported&&SocFloatingWindowService.showCpuFreq){
      // cpuRowCount is used as the number of CPU rows. It must not exceed the array length, which
      // is the core count.
      for(int n=0,cpucount=SocFloatingWindowService.cpuRowCount;n<cpucount;n++){
        ViewTwoTextHolder rowHolder=(ViewTwoTextHolder)cpuRows.get(counter+n);//计算下标
        TextView freq=rowHolder.primaryText;
        TextView load=rowHolder.secondaryText;
        // Frequency is shown as stored with an MHz suffix; load shows "--" when load display is
        // off or unsupported.
        if(cpuonline[n]==1){
          freq.setText(cpufreq[n]+"MHz");
          if(!SysInfo.cpuLoadSupported||!SocFloatingWindowService.showCpuLoad){
            load.setText("--");
          }else{
            load.setText(cpuload[n]+"%");
          }
        }else{
          freq.setText("");
          load.setText(R.string.offline);
        }
        
        // The threshold test reads cpuload for every row, offline ones included.
        if(cpuload[n]>=SocFloatingWindowService.cpuUsageAlert)
          load.setTextColor(this.service.getResources().getColor(R.color.Alert));
        else
          load.setTextColor(this.fontColor);
      }
      // The next CPU row follows the per-core rows. For example, with cpuRowCount 8 the minCpuBw
      // row is at index 8.
      counter+=SocFloatingWindowService.cpuRowCount;
    }
    
    // Bandwidth rows show the bare number without a unit.
    if(SysInfo.minCpuBwSupported&&SocFloatingWindowService.showMinCpuBw){
      TextPairHolder rowHolder=(TextPairHolder)cpuRows.get(counter);
      TextView minCpuBw=rowHolder.secondaryText;
      minCpuBw.setText(String.valueOf(CpuDataThread.minCpuBw));
      counter++;
    }
    
    if(SysInfo.cpuBwSupported&&SocFloatingWindowService.showCpuBw){
      TextPairHolder rowHolder=(TextPairHolder)cpuRows.get(counter);
      TextView cpuBw=rowHolder.secondaryText;
      cpuBw.setText(String.valueOf(CpuDataThread.cpuBw));
      counter++;
    }
    
    if(SysInfo.llcBwSupported&&SocFloatingWindowService.showLlcBw){
      TextPairHolder rowHolder=(TextPairHolder)cpuRows.get(counter);
      TextView llcBw=rowHolder.secondaryText;
      llcBw.setText(String.valueOf(CpuDataThread.llcBw));
      counter++;
    }
    
    // Last CPU row, so the counter is not advanced.
    if(SysInfo.m4mSupported&&SocFloatingWindowService.showM4m){
      TextPairHolder rowHolder=(TextPairHolder)cpuRows.get(counter);
      TextView m4mFreq=rowHolder.secondaryText;
      m4mFreq.setText(CpuDataThread.m4mBw+"MHz");
    }
    
    counter=0;
    
    if(SysInfo.adrenoFreqSupported&&SocFloatingWindowService.showGpuFreq){
      PlainTwoTextHolder rowHolder=(PlainTwoTextHolder)gpuRows.get(counter);
      TextView freq=rowHolder.primaryText;
      TextView load=rowHolder.secondaryText;
      // With load hidden, the frequency goes into the secondary view, the primary view is left as
      // is and the alert color is not updated.
      if(!SocFloatingWindowService.showGpuLoad){
        load.setText(GpuThread.gpuFreq+"MHz");
      }else{
        freq.setText(GpuThread.gpuFreq+"MHz");
        load.setText(GpuThread.gpuLoad+"%");
        if(GpuThread.gpuLoad>=SocFloatingWindowService.gpuUsageAlert)
          load.setTextColor(this.service.getResources().getColor(R.color.Alert));
        else
          load.setTextColor(this.fontColor);
      }
      counter+=1;
    }
    
    // Row index is 1 when the frequency row exists and 0 otherwise.
    if(SysInfo.gpuBwSupported&&SocFloatingWindowService.showGpuBw){
      TextPairHolder rowHolder=(TextPairHolder)gpuRows.get(counter);
      TextView gpuBw=rowHolder.secondaryText;
      gpuBw.setText(String.valueOf(GpuThread.gpuBw));
    }
    
    counter=0;
    
    if(SysInfo.memUsageSupported&&SocFloatingWindowService.showMem){
      LayoutTwoTextHolder rowHolder=(LayoutTwoTextHolder)memRows.get(counter);
      TextView used=rowHolder.primaryText;
      TextView total=rowHolder.secondaryText;
      used.setText(MemoryThread.memUsedPercent+"%");
      // Detail mode adds a second memory row and fills the total text; only then is the total
      // shown. The swap row therefore lands at index 2 in detail mode and at 1 without it.
      if(SocFloatingWindowService.showMemDetail){
        total.setText(MemoryThread.memTotalText);
        LayoutTwoTextHolder rowHolder1=(LayoutTwoTextHolder)memRows.get(counter+1);
        TextView usedLinux=rowHolder1.primaryText;
        usedLinux.setText(MemoryThread.memUsedLinuxPercent+"%");
        counter+=2;
      }else{
        counter+=1;
      }
      // Alert when usage is at or above memAlert, e.g. memAlert 90 and 90% used shows Alert.
      if(MemoryThread.memUsedPercent>=SocFloatingWindowService.memAlert){
        used.setTextColor(this.service.getResources().getColor(R.color.Alert));
      }else{
        used.setTextColor(this.fontColor);
      }
    }
    
    if(SysInfo.swapUsageSupported&&SocFloatingWindowService.showSwap){
      RelativeTwoTextHolder rowHolder=(RelativeTwoTextHolder)memRows.get(counter);
      TextView swapUsed=rowHolder.primaryText;
      TextView swapTotal=rowHolder.secondaryText;
      swapUsed.setText(MemoryThread.swapUsedPercent+"%");
      swapTotal.setText(MemoryThread.swapTotalText);
    }
    
    // Thermal is always the first row of its list.
    if(SysInfo.maxTempSupported&&SocFloatingWindowService.showThermal){
      LayoutTextHolder rowHolder=(LayoutTextHolder)tempRows.get(0);
      TextView max=rowHolder.primaryText;
      TextView min=rowHolder.secondaryText;
      // With readings not marked valid, only maxTemp is shown, and it goes into the secondary
      // view.
      if(!SysInfo.maxTempValid){
        min.setText(TempThread.maxTemp+"℃");
        if(TempThread.maxTemp<SocFloatingWindowService.tempAlert)
          min.setTextColor(this.fontColor);
        else
          min.setTextColor(this.service.getResources().getColor(R.color.Alert));
      }else{
        // Both values are compared to the same tempAlert, each turning Alert at or above it.
        max.setText(TempThread.maxTemp+"℃");
        min.setText(TempThread.minTemp+"℃");
        if(TempThread.maxTemp>=SocFloatingWindowService.tempAlert)
          max.setTextColor(this.service.getResources().getColor(R.color.Alert));
        else
          max.setTextColor(this.fontColor);
        if(TempThread.minTemp<SocFloatingWindowService.tempAlert)
          min.setTextColor(this.fontColor);
        else
          min.setTextColor(this.service.getResources().getColor(R.color.Alert));
      }
    }
    
    counter=0;
    if(SysInfo.batteryInfoSupported&&SocFloatingWindowService.showBatInfo){
      TwoTextRowHolder rowHolder=(TwoTextRowHolder)batteryRows.get(counter);
      TextView level=rowHolder.primaryText;
      TextView temp=rowHolder.secondaryText;
      level.setText(BatteryThread.batteryLevel+"%");
      // Without detail mode the temperature view is not written.
      if(SocFloatingWindowService.showBatDetail)
        temp.setText(BatteryThread.batteryTemp+"℃");
      // Battery alerts when low: with batteryAlert 20, a level of 20 or less turns Alert.
      if(BatteryThread.batteryLevel<=SocFloatingWindowService.batteryAlert){
        level.setTextColor(this.service.getResources().getColor(R.color.Alert));
      }else{
        level.setTextColor(this.fontColor);
      }
      counter++;
    }
    
    // Row index is 1 when the battery info row exists and 0 otherwise.
    if(SysInfo.currentSupported&&SocFloatingWindowService.showCurrent){
      TextPairHolder rowHolder=(TextPairHolder)batteryRows.get(counter);
      TextView bcurrent=rowHolder.secondaryText;
      bcurrent.setText(BatteryThread.batteryCurrent+"mA");
      // Compared after any sign reversal applied by BatteryThread, so the reverse_current
      // preference changes which readings can alert.
      if(BatteryThread.batteryCurrent>=SocFloatingWindowService.currentAlert){
        bcurrent.setTextColor(this.service.getResources().getColor(R.color.Alert));
      }else{
        bcurrent.setTextColor(this.fontColor);
      }
    }
    
    if(SysInfo.fpsSupported&&SocFloatingWindowService.showFps){
      TextPairHolder rowHolder=(TextPairHolder)fpsRows.get(0);
      TextView fps=rowHolder.secondaryText;
      fps.setText(FpsThread.fps);
    }
    // Returning false lets the Handler's own handleMessage run after this callback.
    return false;
  }
	
}
