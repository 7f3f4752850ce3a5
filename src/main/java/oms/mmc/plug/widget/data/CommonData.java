package oms.mmc.plug.widget.data;

/**
 * The almanac widget's shared settings type: AlmanacPreferences, which keeps the widget's
 * settings, is one.
 */
public interface CommonData {
}
