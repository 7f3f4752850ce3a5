/*
 * Plain holder filled by AlmanacDataLoader.loadDay; festivalList starts as an empty list rather
 * than null.
 */
package oms.mmc.plug.widget.data;

import com.velviria.feast.core.Feast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.numerology.Lunar;

/**
 * 插件里一天的数据：公历日期、对应的农历，以及这天的节日（公历节日在前）。
 */
public class AlmanacData {

    public Calendar solar;
    public Lunar lunar;
    public List<Feast> festivalList = new ArrayList<Feast>();
}
