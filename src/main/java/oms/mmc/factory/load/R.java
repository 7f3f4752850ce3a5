package oms.mmc.factory.load;

public final class R {
    private R() {}
    public static final class id {
        private id() {}
        public static final int base_list_error_refresh = 2131296875;
        public static final int base_list_error_tip = 2131296876;
    }
    public static final class layout {
        private layout() {}
        public static final int layout_load_view_empty = 2131493076;
        public static final int layout_load_view_error = 2131493077;
        public static final int layout_load_view_loading = 2131493078;
    }
    public static final class string {
        private string() {}
        public static final int load_view_error_refresh_text = 2131756108;
        public static final int load_view_error_tip_text = 2131756109;
        public static final int load_view_loading_tip_text = 2131756110;
        public static final int net_tip_net_load_error = 2131756258;
        public static final int net_tip_net_parse_data_error = 2131756259;
        public static final int net_tip_net_request_error = 2131756260;
    }
}
