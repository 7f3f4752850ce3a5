/*
 * Rebuilds the order content returned by payment into a PayContentBean and serializes it to JSON
 * with Gson. parse copies the subject name, each person's birth fields and each service.
 * toServiceBean picks the concrete service type from whichever extras are present.
 */
package oms.mmc.app.eightcharacters.tools;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.app.eightcharacters.entity.bean.ExtendInfoBean;
import oms.mmc.app.eightcharacters.entity.paybean.BaseServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.MonthServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.NormalServiceBean;
import oms.mmc.app.eightcharacters.entity.paybean.ParsePayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.PayContentBean;
import oms.mmc.app.eightcharacters.entity.paybean.YearServiceBean;

/**
 * 订单内容与创建联系人接口的请求体（PayContentBean 的 JSON）之间的转换
 */
public class PayContentParser {

    /**
     * 支付结果带回的订单内容（人和买下的服务）转成创建联系人的请求体，使订单绑到该联系人上。
     * payAppId 为支付的应用id，请求体的来源仍是本应用（PayContentBean 的默认来源）
     */
    public static String parse(ParsePayContentBean.SubjectBean subject, String payAppId) {
        PayContentBean.SubjectBean payContent = new PayContentBean.SubjectBean();
        // A null name is skipped, leaving whatever name PayContentBean.SubjectBean starts with.
        if (subject.getName() != null) {
            payContent.setName(subject.getName());
        }
        List<PayContentBean.SubjectBean.ContentBean> contents = new ArrayList<>();
        // Content and each person's services are iterated directly, so a null list throws
        // NullPointerException.
        for (ParsePayContentBean.SubjectBean.ContentBean parsed : subject.getContent()) {
            PayContentBean.SubjectBean.ContentBean content = new PayContentBean.SubjectBean.ContentBean();
            content.setName(parsed.getName());
            content.setGender(parsed.getGender());
            content.setBirthday(parsed.getBirthday());
            content.setCalendar_type(parsed.getCalendar_type());
            content.setDefault_hour(parsed.getDefault_hour());
            content.setTime_zone_diff(parsed.getTime_zone_diff());
            List<BaseServiceBean> services = new ArrayList<>();
            for (ParsePayContentBean.SubjectBean.ContentBean.ServicesBean service : parsed.getServices()) {
                // The order of services is kept, with one typed bean per parsed entry.
                services.add(toServiceBean(service.getService(), service.getExtend_info()));
            }
            content.setServices(services);
            contents.add(content);
        }
        payContent.setContent(contents);
        PayContentBean bean = new PayContentBean();
        bean.setSubject(payContent);
        // Default Gson settings leave out fields that are null.
        return new Gson().toJson(bean);
    }

    private static BaseServiceBean toServiceBean(String service, ExtendInfoBean extendInfo) {
        // Month is checked first, so extras with both month and year become a monthly service;
        // e.g. month 201905 gives a MonthServiceBean.
        if (extendInfo != null && extendInfo.getMonth() != null) {
            MonthServiceBean month = new MonthServiceBean();
            month.setService(service);
            MonthServiceBean.ExtendInfoBean info = (MonthServiceBean.ExtendInfoBean) month.newExtendInfo();
            info.setMonth(extendInfo.getMonth());
            month.setExtend_info(info);
            return month;
        }
        // Reached only when there is no month: year 2019 gives a YearServiceBean.
        if (extendInfo != null && extendInfo.getYear() != null) {
            YearServiceBean year = new YearServiceBean();
            year.setService(service);
            YearServiceBean.ExtendInfoBean info = (YearServiceBean.ExtendInfoBean) year.newExtendInfo();
            info.setYear(extendInfo.getYear());
            year.setExtend_info(info);
            return year;
        }
        // No extras, or extras with neither value, give a service with only its name.
        NormalServiceBean normal = new NormalServiceBean();
        normal.setService(service);
        return normal;
    }
}
