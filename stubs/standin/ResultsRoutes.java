package standin;

/**
 * Stand-in catalog entries of the name results page: the pay server must know the
 * products the locked tabs and the package dialog sell. Tab pay ids are the ones NameRoutes hands
 * out ("qmjm_" + the tab's code); the package id is NameV3PayHelper's. The services are the names
 * the archive list (ArchiveManager.convertRecords) reads off a record's paid orders: zixuanqiming
 * unlocks 大吉名/精选吉名, tuijianqiming 高分吉名, jixiangqiming 天降吉名/推荐吉名. No paths of its own.
 */
final class ResultsRoutes implements StandInServer.Routes {

    @Override
    public void register(StandInServer server) {
        PayRoutes.product("qmjm_jingxuanjiming", "精选吉名", "zixuanqiming", 38f);
        PayRoutes.product("qmjm_dajiming", "大吉名", "zixuanqiming", 38f);
        PayRoutes.product("qmjm_gaofenjiming", "高分吉名", "tuijianqiming", 68f);
        PayRoutes.product("qmjm_tuijianjiming", "推荐吉名", "jixiangqiming", 98f);
        PayRoutes.product("qmjm_tianjiangjiming", "天降吉名", "jixiangqiming", 98f);
        PayRoutes.product("100260007", "起名套餐", "zixuanqiming,tuijianqiming,jixiangqiming", 88f);
    }
}
