/*
 * Declares 378 int constants and no behavior. The values run from 0x7f090000 to 0x7f090179 in
 * steps of one, in the character-code order of the names: uppercase letters rank below '_', which
 * ranks below lowercase letters, and digits are compared one character at a time. Each is a static
 * final int set from a literal, so it is a compile-time constant that javac copies into every
 * class that uses it, and a changed value reaches a caller only when that caller is recompiled.
 * Under this ordering, adding a name in the middle shifts the value of every name that sorts after
 * it.
 */
package com.renvafen.gearfitpro;

/**
 * With no constructor declared, Java supplies a public no-argument one, but the class holds no
 * instance state and is used only through its static fields.
 */
public final class IdResources {
    /**
     * ALT takes the lowest value, 0x7f090000, because 'A' (0x41) is the smallest first character
     * of any name here. Every constant below keeps the same upper 16 bits, 0x7f09, and only the
     * lower 16 bits change.
     */
    public static final int ALT = 0x7f090000;

    /**
     * Bottom (0x7f090001) and bottom (0x7f090035) differ only in case yet hold different values,
     * as do Center/center, Fill/fill, Left/left, Right/right and Top/top. A lookup that lowercases
     * a name would return the other constant.
     */
    public static final int Bottom = 0x7f090001;

    /**
     * CTRL sorts before Center because 'T' (0x54) ranks below 'e' (0x65). The order is by raw
     * character code, not alphabetical with case ignored.
     */
    public static final int CTRL = 0x7f090002;

    public static final int Center = 0x7f090003;

    public static final int CropOverlayView = 0x7f090004;

    public static final int CropProgressBar = 0x7f090005;

    public static final int FUNCTION = 0x7f090006;

    public static final int Fill = 0x7f090007;

    /**
     * GrupoPasosHoy precedes GrupoPodometro because at the first position where they differ, 'a'
     * (0x61) ranks below 'o' (0x6F).
     */
    public static final int GrupoPasosHoy = 0x7f090008;

    public static final int GrupoPodometro = 0x7f090009;

    public static final int Hoy = 0x7f09000a;

    /**
     * ImageView_image falls between Hoy and Left, at 0x7f09000b, because its first letter 'I'
     * places it there. The underscore inside the name has no effect on its position.
     */
    public static final int ImageView_image = 0x7f09000b;

    public static final int Left = 0x7f09000c;

    public static final int META = 0x7f09000d;

    public static final int Right = 0x7f09000e;

    public static final int SHIFT = 0x7f09000f;

    public static final int SYM = 0x7f090010;

    public static final int Top = 0x7f090011;

    /**
     * action0 (0x7f090012) comes before action_bar (0x7f090013) because '0' (0x30) ranks below '_'
     * (0x5F).
     */
    public static final int action0 = 0x7f090012;

    public static final int action_bar = 0x7f090013;

    public static final int action_bar_activity_content = 0x7f090014;

    public static final int action_bar_container = 0x7f090015;

    public static final int action_bar_root = 0x7f090016;

    public static final int action_bar_spinner = 0x7f090017;

    public static final int action_bar_subtitle = 0x7f090018;

    public static final int action_bar_title = 0x7f090019;

    public static final int action_container = 0x7f09001a;

    public static final int action_context_bar = 0x7f09001b;

    public static final int action_divider = 0x7f09001c;

    public static final int action_image = 0x7f09001d;

    public static final int action_menu_divider = 0x7f09001e;

    public static final int action_menu_presenter = 0x7f09001f;

    public static final int action_mode_bar = 0x7f090020;

    public static final int action_mode_bar_stub = 0x7f090021;

    public static final int action_mode_close_button = 0x7f090022;

    public static final int action_text = 0x7f090023;

    /**
     * actions follows every action_ name because 's' (0x73) ranks above '_' (0x5F), and it takes
     * 0x7f090024, one more than action_text's 0x7f090023.
     */
    public static final int actions = 0x7f090024;

    public static final int activity_chooser_view_content = 0x7f090025;

    public static final int activity_find_phone = 0x7f090026;

    public static final int add = 0x7f090027;

    public static final int adjust_height = 0x7f090028;

    public static final int adjust_width = 0x7f090029;

    public static final int adlayout = 0x7f09002a;

    public static final int adlayouthealth = 0x7f09002b;

    public static final int alertTitle = 0x7f09002c;

    public static final int all = 0x7f09002d;

    public static final int always = 0x7f09002e;

    public static final int async = 0x7f09002f;

    public static final int auto = 0x7f090030;

    public static final int barrier = 0x7f090031;

    public static final int batprogressbar = 0x7f090032;

    public static final int beginning = 0x7f090033;

    public static final int blocking = 0x7f090034;

    /**
     * bottom is 0x7f090035, 52 above Bottom's 0x7f090001, because the lowercase names begin only
     * after all capitalized ones.
     */
    public static final int bottom = 0x7f090035;

    public static final int browser_actions_header_text = 0x7f090036;

    public static final int browser_actions_menu_item_icon = 0x7f090037;

    public static final int browser_actions_menu_item_text = 0x7f090038;

    public static final int browser_actions_menu_items = 0x7f090039;

    public static final int browser_actions_menu_view = 0x7f09003a;

    public static final int btnaddalarm = 0x7f09003b;

    public static final int btnbuscargear = 0x7f09003c;

    public static final int btnconectar = 0x7f09003d;

    public static final int btneliminar = 0x7f09003e;

    public static final int btnenviarwallpaper = 0x7f09003f;

    public static final int btnhealth = 0x7f090040;

    public static final int button = 0x7f090041;

    public static final int buttonPanel = 0x7f090042;

    public static final int calificar = 0x7f090043;

    public static final int cancel_action = 0x7f090044;

    public static final int cdesc = 0x7f090045;

    public static final int center = 0x7f090046;

    public static final int centerCrop = 0x7f090047;

    public static final int centerInside = 0x7f090048;

    public static final int center_horizontal = 0x7f090049;

    public static final int center_vertical = 0x7f09004a;

    public static final int chains = 0x7f09004b;

    public static final int chart_bici = 0x7f09004c;

    public static final int chart_correr = 0x7f09004d;

    public static final int chart_pedometer = 0x7f09004e;

    public static final int chart_sleep = 0x7f09004f;

    public static final int checkbox = 0x7f090050;

    public static final int checkrepetir = 0x7f090051;

    public static final int chronometer = 0x7f090052;

    public static final int clip_horizontal = 0x7f090053;

    public static final int clip_vertical = 0x7f090054;

    public static final int collapseActionView = 0x7f090055;

    public static final int compartir = 0x7f090056;

    public static final int comprar = 0x7f090057;

    public static final int compras = 0x7f090058;

    public static final int compraslayout = 0x7f090059;

    public static final int constraintLayout = 0x7f09005a;

    public static final int container = 0x7f09005b;

    public static final int contenedorprincipal = 0x7f09005c;

    public static final int content = 0x7f09005d;

    public static final int contentPanel = 0x7f09005e;

    public static final int contraintdatos = 0x7f09005f;

    public static final int coordinator = 0x7f090060;

    public static final int cprecio = 0x7f090061;

    public static final int cropImageView = 0x7f090062;

    public static final int crop_image_menu_crop = 0x7f090063;

    public static final int crop_image_menu_rotate_left = 0x7f090064;

    public static final int crop_image_menu_rotate_right = 0x7f090065;

    public static final int ctitulo = 0x7f090066;

    public static final int custom = 0x7f090067;

    public static final int customPanel = 0x7f090068;

    public static final int dark = 0x7f090069;

    public static final int decor_content_parent = 0x7f09006a;

    public static final int default_activity_button = 0x7f09006b;

    public static final int design_bottom_sheet = 0x7f09006c;

    public static final int design_menu_item_action_area = 0x7f09006d;

    public static final int design_menu_item_action_area_stub = 0x7f09006e;

    public static final int design_menu_item_text = 0x7f09006f;

    public static final int design_navigation_view = 0x7f090070;

    public static final int dimensions = 0x7f090071;

    public static final int direct = 0x7f090072;

    public static final int disableHome = 0x7f090073;

    public static final int edit_query = 0x7f090074;

    public static final int end = 0x7f090075;

    public static final int end_padder = 0x7f090076;

    public static final int enterAlways = 0x7f090077;

    public static final int enterAlwaysCollapsed = 0x7f090078;

    public static final int exitUntilCollapsed = 0x7f090079;

    public static final int expand_activities_button = 0x7f09007a;

    public static final int expanded_menu = 0x7f09007b;

    public static final int explayout = 0x7f09007c;

    public static final int fill = 0x7f09007d;

    public static final int fill_horizontal = 0x7f09007e;

    public static final int fill_vertical = 0x7f09007f;

    public static final int filled = 0x7f090080;

    public static final int fitCenter = 0x7f090081;

    public static final int fixed = 0x7f090082;

    public static final int floatingActionButton = 0x7f090083;

    /**
     * A name that extends another sorts directly after it, so floatingActionButton takes
     * 0x7f090083 and floatingActionButton2 takes 0x7f090084.
     */
    public static final int floatingActionButton2 = 0x7f090084;

    public static final int fondos_linearlayout = 0x7f090085;

    public static final int forever = 0x7f090086;

    public static final int fragmentwall = 0x7f090087;

    public static final int ghost_view = 0x7f090088;

    public static final int gone = 0x7f090089;

    public static final int graficopasoshoy = 0x7f09008a;

    public static final int group_divider = 0x7f09008b;

    public static final int groups = 0x7f09008c;

    public static final int grupo1 = 0x7f09008d;

    public static final int grupo2 = 0x7f09008e;

    public static final int guideline = 0x7f09008f;

    public static final int home = 0x7f090090;

    public static final int homeAsUp = 0x7f090091;

    public static final int icon = 0x7f090092;

    public static final int icon_frame = 0x7f090093;

    public static final int icon_group = 0x7f090094;

    public static final int icon_only = 0x7f090095;

    public static final int ifRoom = 0x7f090096;

    public static final int igrupo2 = 0x7f090097;

    public static final int iigrupo2 = 0x7f090098;

    public static final int image = 0x7f090099;

    public static final int imageView = 0x7f09009a;

    /**
     * imageView10 and imageView11 come before imageView2 because names are compared one character
     * at a time and '1' ranks below '2'. The number at the end of a name therefore does not give
     * its offset.
     */
    public static final int imageView10 = 0x7f09009b;

    public static final int imageView11 = 0x7f09009c;

    public static final int imageView2 = 0x7f09009d;

    public static final int imageView3 = 0x7f09009e;

    public static final int imageView4 = 0x7f09009f;

    public static final int imageView5 = 0x7f0900a0;

    public static final int imageView6 = 0x7f0900a1;

    /**
     * imageView9 is 0x7f0900a2, directly after imageView6 at 0x7f0900a1; the values stay
     * consecutive even where the name suffixes skip.
     */
    public static final int imageView9 = 0x7f0900a2;

    public static final int imagen_preview = 0x7f0900a3;

    public static final int imagenconexion = 0x7f0900a4;

    public static final int imagenflecha = 0x7f0900a5;

    public static final int imagengear = 0x7f0900a6;

    public static final int info = 0x7f0900a7;

    public static final int inicio = 0x7f0900a8;

    public static final int invisible = 0x7f0900a9;

    public static final int italic = 0x7f0900aa;

    public static final int item_image = 0x7f0900ab;

    public static final int item_switch = 0x7f0900ac;

    public static final int item_text = 0x7f0900ad;

    public static final int item_touch_helper_previous_elevation = 0x7f0900ae;

    public static final int labeled = 0x7f0900af;

    public static final int largeLabel = 0x7f0900b0;

    public static final int left = 0x7f0900b1;

    public static final int light = 0x7f0900b2;

    public static final int line1 = 0x7f0900b3;

    public static final int line3 = 0x7f0900b4;

    public static final int listMode = 0x7f0900b5;

    public static final int list_item = 0x7f0900b6;

    public static final int listaalarmas = 0x7f0900b7;

    public static final int listacompras = 0x7f0900b8;

    public static final int listanotificaciones = 0x7f0900b9;

    public static final int listareproductores = 0x7f0900ba;

    public static final int mainprogressbar = 0x7f0900bb;

    public static final int masked = 0x7f0900bc;

    public static final int media_actions = 0x7f0900bd;

    public static final int menu_ayuda = 0x7f0900be;

    public static final int menu_premium = 0x7f0900bf;

    public static final int message = 0x7f0900c0;

    public static final int middle = 0x7f0900c1;

    public static final int mini = 0x7f0900c2;

    public static final int mtrl_child_content_container = 0x7f0900c3;

    public static final int mtrl_internal_children_alpha_tag = 0x7f0900c4;

    public static final int multiply = 0x7f0900c5;

    public static final int mydrawerlayout = 0x7f0900c6;

    public static final int mynavview = 0x7f0900c7;

    public static final int mytablayout = 0x7f0900c8;

    public static final int mytoolbar = 0x7f0900c9;

    public static final int myviewpager = 0x7f0900ca;

    public static final int navigation_header_container = 0x7f0900cb;

    public static final int never = 0x7f0900cc;

    public static final int none = 0x7f0900cd;

    public static final int normal = 0x7f0900ce;

    public static final int notificaciones = 0x7f0900cf;

    public static final int notification_background = 0x7f0900d0;

    public static final int notification_main_column = 0x7f0900d1;

    public static final int notification_main_column_container = 0x7f0900d2;

    public static final int off = 0x7f0900d3;

    public static final int on = 0x7f0900d4;

    public static final int onTouch = 0x7f0900d5;

    public static final int opciones = 0x7f0900d6;

    public static final int outline = 0x7f0900d7;

    public static final int oval = 0x7f0900d8;

    public static final int packed = 0x7f0900d9;

    public static final int parallax = 0x7f0900da;

    public static final int parent = 0x7f0900db;

    public static final int parentPanel = 0x7f0900dc;

    public static final int parent_matrix = 0x7f0900dd;

    public static final int percent = 0x7f0900de;

    public static final int pin = 0x7f0900df;

    public static final int prefcontent = 0x7f0900e0;

    public static final int prefcontentcontainer = 0x7f0900e1;

    public static final int progressBar = 0x7f0900e2;

    public static final int progressHealth = 0x7f0900e3;

    public static final int progress_circular = 0x7f0900e4;

    public static final int progress_horizontal = 0x7f0900e5;

    public static final int radio = 0x7f0900e6;

    public static final int rectangle = 0x7f0900e7;

    public static final int rectangle_at_the_top = 0x7f0900e8;

    public static final int recycler_view = 0x7f0900e9;

    public static final int right = 0x7f0900ea;

    public static final int right_icon = 0x7f0900eb;

    public static final int right_side = 0x7f0900ec;

    public static final int save_image_matrix = 0x7f0900ed;

    public static final int save_non_transition_alpha = 0x7f0900ee;

    public static final int save_scale_type = 0x7f0900ef;

    public static final int screen = 0x7f0900f0;

    public static final int scroll = 0x7f0900f1;

    public static final int scrollIndicatorDown = 0x7f0900f2;

    public static final int scrollIndicatorUp = 0x7f0900f3;

    /**
     * scrollView (0x7f0900f4) and scrollview (0x7f0900f6) differ only in the case of one letter.
     * scrollable falls between them because 'V' (0x56) < 'a' (0x61) < 'v' (0x76).
     */
    public static final int scrollView = 0x7f0900f4;

    public static final int scrollable = 0x7f0900f5;

    public static final int scrollview = 0x7f0900f6;

    public static final int search_badge = 0x7f0900f7;

    public static final int search_bar = 0x7f0900f8;

    public static final int search_button = 0x7f0900f9;

    public static final int search_close_btn = 0x7f0900fa;

    public static final int search_edit_frame = 0x7f0900fb;

    public static final int search_go_btn = 0x7f0900fc;

    public static final int search_mag_icon = 0x7f0900fd;

    public static final int search_plate = 0x7f0900fe;

    public static final int search_src_text = 0x7f0900ff;

    public static final int search_voice_btn = 0x7f090100;

    public static final int seekbar = 0x7f090101;

    public static final int seekbar_value = 0x7f090102;

    public static final int select_dialog_listview = 0x7f090103;

    public static final int selected = 0x7f090104;

    public static final int shortcut = 0x7f090105;

    public static final int showCustom = 0x7f090106;

    public static final int showHome = 0x7f090107;

    public static final int showTitle = 0x7f090108;

    public static final int smallLabel = 0x7f090109;

    public static final int snackbar_action = 0x7f09010a;

    public static final int snackbar_text = 0x7f09010b;

    public static final int snap = 0x7f09010c;

    public static final int snapMargins = 0x7f09010d;

    public static final int spacer = 0x7f09010e;

    public static final int spinner = 0x7f09010f;

    public static final int spinnerbici = 0x7f090110;

    public static final int spinnercorrer = 0x7f090111;

    public static final int split_action_bar = 0x7f090112;

    public static final int spread = 0x7f090113;

    public static final int spread_inside = 0x7f090114;

    public static final int src_atop = 0x7f090115;

    public static final int src_in = 0x7f090116;

    public static final int src_over = 0x7f090117;

    public static final int standard = 0x7f090118;

    public static final int start = 0x7f090119;

    public static final int status_bar_latest_event_content = 0x7f09011a;

    public static final int stretch = 0x7f09011b;

    public static final int submenuarrow = 0x7f09011c;

    public static final int submit_area = 0x7f09011d;

    /**
     * switchWidget comes before the other switch names because 'W' (0x57) ranks below every
     * lowercase letter.
     */
    public static final int switchWidget = 0x7f09011e;

    public static final int switchactivada = 0x7f09011f;

    public static final int switchalarmas = 0x7f090120;

    public static final int switchformatohora = 0x7f090121;

    public static final int switchlimitarnotificaciones = 0x7f090122;

    public static final int switchllamadas = 0x7f090123;

    public static final int switchmantenerpantallapagada = 0x7f090124;

    public static final int switchpreviewmensajes = 0x7f090125;

    public static final int switchreconexion = 0x7f090126;

    public static final int switchsilenciarnotificaciones = 0x7f090127;

    public static final int switchsms = 0x7f090128;

    public static final int switchsyncfit = 0x7f090129;

    public static final int switchtemp = 0x7f09012a;

    public static final int synchealth = 0x7f09012b;

    public static final int synchealthinfo = 0x7f09012c;

    public static final int tabMode = 0x7f09012d;

    public static final int tag_transition_group = 0x7f09012e;

    public static final int tag_unhandled_key_event_manager = 0x7f09012f;

    public static final int tag_unhandled_key_listeners = 0x7f090130;

    public static final int text = 0x7f090131;

    public static final int text2 = 0x7f090132;

    /**
     * textSpacerNoButtons, textSpacerNoTitle and textStart all precede textView because 'S' ranks
     * below 'V'. Among them, 'p' (0x70) ranks below 't' (0x74), which puts textStart last.
     */
    public static final int textSpacerNoButtons = 0x7f090133;

    public static final int textSpacerNoTitle = 0x7f090134;

    public static final int textStart = 0x7f090135;

    public static final int textView = 0x7f090136;

    public static final int textView10 = 0x7f090137;

    public static final int textView11 = 0x7f090138;

    public static final int textView12 = 0x7f090139;

    public static final int textView13 = 0x7f09013a;

    public static final int textView14 = 0x7f09013b;

    public static final int textView15 = 0x7f09013c;

    public static final int textView16 = 0x7f09013d;

    public static final int textView17 = 0x7f09013e;

    public static final int textView18 = 0x7f09013f;

    public static final int textView19 = 0x7f090140;

    /**
     * textView2 (0x7f090141) follows textView19 (0x7f090140) because of the same
     * character-by-character comparison. textView20 then takes 0x7f090142, and textView22 takes
     * the next value after that.
     */
    public static final int textView2 = 0x7f090141;

    public static final int textView20 = 0x7f090142;

    public static final int textView22 = 0x7f090143;

    public static final int textView23 = 0x7f090144;

    public static final int textView24 = 0x7f090145;

    public static final int textView25 = 0x7f090146;

    public static final int textView26 = 0x7f090147;

    public static final int textView28 = 0x7f090148;

    public static final int textView3 = 0x7f090149;

    public static final int textView4 = 0x7f09014a;

    public static final int textView5 = 0x7f09014b;

    public static final int textView6 = 0x7f09014c;

    public static final int textView7 = 0x7f09014d;

    public static final int textView8 = 0x7f09014e;

    public static final int textView9 = 0x7f09014f;

    /**
     * text_input_password_toggle (0x7f090150) follows textView9 (0x7f09014f) because '_' (0x5F)
     * ranks above 'V' (0x56). It comes before textinput_counter because '_' ranks below 'i'
     * (0x69).
     */
    public static final int text_input_password_toggle = 0x7f090150;

    public static final int textinput_counter = 0x7f090151;

    public static final int textinput_error = 0x7f090152;

    public static final int textinput_helper_text = 0x7f090153;

    public static final int time = 0x7f090154;

    public static final int title = 0x7f090155;

    /**
     * titleDividerNoCustom precedes title_template because 'D' (0x44) ranks below '_' (0x5F).
     * title comes before both because it is a prefix of each.
     */
    public static final int titleDividerNoCustom = 0x7f090156;

    public static final int title_template = 0x7f090157;

    public static final int top = 0x7f090158;

    public static final int topPanel = 0x7f090159;

    public static final int touch_outside = 0x7f09015a;

    public static final int transition_current_scene = 0x7f09015b;

    public static final int transition_layout_save = 0x7f09015c;

    public static final int transition_position = 0x7f09015d;

    public static final int transition_scene_layoutid_cache = 0x7f09015e;

    public static final int transition_transform = 0x7f09015f;

    public static final int txtcaloriastotales = 0x7f090160;

    public static final int txtcsc = 0x7f090161;

    public static final int txtdistanciatotal = 0x7f090162;

    public static final int txtestadoconexion = 0x7f090163;

    public static final int txtgear = 0x7f090164;

    public static final int txthora = 0x7f090165;

    public static final int txtid = 0x7f090166;

    public static final int txtmensaje = 0x7f090167;

    public static final int txtmodel = 0x7f090168;

    public static final int txtpasosdiariosgrafico = 0x7f090169;

    public static final int txtpasostotales = 0x7f09016a;

    public static final int txtporcentajebateria = 0x7f09016b;

    public static final int txtserial = 0x7f09016c;

    public static final int txtversion = 0x7f09016d;

    public static final int uniform = 0x7f09016e;

    public static final int unlabeled = 0x7f09016f;

    public static final int up = 0x7f090170;

    public static final int useLogo = 0x7f090171;

    public static final int view_offset_helper = 0x7f090172;

    public static final int visible = 0x7f090173;

    public static final int wallpapper = 0x7f090174;

    public static final int web = 0x7f090175;

    public static final int wide = 0x7f090176;

    public static final int withText = 0x7f090177;

    public static final int wrap = 0x7f090178;

    /**
     * wrap_content is last at 0x7f090179. Since 0x179 is 377, counting from 0x7f090000 gives the
     * 378 constants here, and a new name sorting after wrap_content would take 0x7f09017a.
     */
    public static final int wrap_content = 0x7f090179;
}
