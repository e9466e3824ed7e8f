package com.fenrimex.starocket;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class anim {
        public static final int logofadein=0x7f040000;
        public static final int logofadeout=0x7f040001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int aura=0x7f020000;
        public static final int b_1=0x7f020001;
        public static final int b_2=0x7f020002;
        public static final int b_3=0x7f020003;
        public static final int b_full=0x7f020004;
        public static final int b_low=0x7f020005;
        public static final int b_off=0x7f020006;
        public static final int b_on=0x7f020007;
        public static final int b_pause=0x7f020008;
        public static final int b_play=0x7f020009;
        public static final int b_quit=0x7f02000a;
        public static final int b_speed=0x7f02000b;
        public static final int background_game=0x7f02000c;
        public static final int background_menucheck=0x7f02000d;
        public static final int background_menugame=0x7f02000e;
        public static final int background_menugeneral=0x7f02000f;
        public static final int background_menumode=0x7f020010;
        public static final int background_menuoption=0x7f020011;
        public static final int background_menuscore=0x7f020012;
        public static final int background_scoregame=0x7f020013;
        public static final int bback=0x7f020014;
        public static final int bg1=0x7f020015;
        public static final int bg2=0x7f020016;
        public static final int bg3=0x7f020017;
        public static final int bg4=0x7f020018;
        public static final int bonus_amagnet=0x7f020019;
        public static final int bonus_bonus=0x7f02001a;
        public static final int bonus_boost=0x7f02001b;
        public static final int bonus_magnet=0x7f02001c;
        public static final int bonus_malus=0x7f02001d;
        public static final int bonus_mine=0x7f02001e;
        public static final int bonus_move=0x7f02001f;
        public static final int bonus_move_low=0x7f020020;
        public static final int bonus_negative=0x7f020021;
        public static final int bonus_negative_low=0x7f020022;
        public static final int bonus_orange=0x7f020023;
        public static final int bonus_orange_low=0x7f020024;
        public static final int bonus_red=0x7f020025;
        public static final int bonus_red_low=0x7f020026;
        public static final int bonus_super=0x7f020027;
        public static final int bonus_yellow=0x7f020028;
        public static final int bonus_yellow_low=0x7f020029;
        public static final int c1=0x7f02002a;
        public static final int c2=0x7f02002b;
        public static final int c3=0x7f02002c;
        public static final int c4=0x7f02002d;
        public static final int c5=0x7f02002e;
        public static final int c6=0x7f02002f;
        public static final int c7=0x7f020030;
        public static final int c8=0x7f020031;
        public static final int checkpoint1=0x7f020032;
        public static final int checkpoint2=0x7f020033;
        public static final int checkpoint3=0x7f020034;
        public static final int checkpoint4=0x7f020035;
        public static final int checkpoint5=0x7f020036;
        public static final int checkpoint6=0x7f020037;
        public static final int checkpoint7=0x7f020038;
        public static final int checkpoint8=0x7f020039;
        public static final int checkpointend=0x7f02003a;
        public static final int enemy1=0x7f02003b;
        public static final int enemy2=0x7f02003c;
        public static final int explo1=0x7f02003d;
        public static final int fire1=0x7f02003e;
        public static final int go=0x7f02003f;
        public static final int go1=0x7f020040;
        public static final int go2=0x7f020041;
        public static final int go3=0x7f020042;
        public static final int icon=0x7f020043;
        public static final int lock=0x7f020044;
        public static final int logo=0x7f020045;
        public static final int menu_again=0x7f020046;
        public static final int menu_check=0x7f020047;
        public static final int menu_ok=0x7f020048;
        public static final int menu_option=0x7f020049;
        public static final int menu_play=0x7f02004a;
        public static final int menu_play_extreme=0x7f02004b;
        public static final int menu_play_normal=0x7f02004c;
        public static final int menu_resume=0x7f02004d;
        public static final int menu_score=0x7f02004e;
        public static final int next=0x7f02004f;
        public static final int num0=0x7f020050;
        public static final int num1=0x7f020051;
        public static final int num2=0x7f020052;
        public static final int num3=0x7f020053;
        public static final int num4=0x7f020054;
        public static final int num5=0x7f020055;
        public static final int num6=0x7f020056;
        public static final int num7=0x7f020057;
        public static final int num8=0x7f020058;
        public static final int num9=0x7f020059;
        public static final int pause=0x7f02005a;
        public static final int prev=0x7f02005b;
        public static final int rocket=0x7f02005c;
        public static final int rocket_amagnet=0x7f02005d;
        public static final int rocket_bonus=0x7f02005e;
        public static final int rocket_boost=0x7f02005f;
        public static final int rocket_magnet=0x7f020060;
        public static final int rocket_malus=0x7f020061;
        public static final int rocket_reactor_b=0x7f020062;
        public static final int rocket_reactor_boost_blue=0x7f020063;
        public static final int rocket_reactor_boost_red=0x7f020064;
        public static final int rocket_reactor_g=0x7f020065;
        public static final int rocket_reactor_r=0x7f020066;
        public static final int rocket_reactor_super=0x7f020067;
        public static final int rocket_super=0x7f020068;
        public static final int speed=0x7f020069;
        public static final int speed_bar=0x7f02006a;
        public static final int speed_nb=0x7f02006b;
        public static final int star=0x7f02006c;
        public static final int star1=0x7f02006d;
        public static final int star2=0x7f02006e;
        public static final int star_scoregame=0x7f02006f;
        public static final int target=0x7f020070;
        public static final int warning=0x7f020071;
    }
    public static final class id {
        public static final int best=0x7f070001;
        public static final int edittext=0x7f070002;
        public static final int game=0x7f07000c;
        public static final int menu=0x7f07000d;
        public static final int menuagain=0x7f07000b;
        public static final int menuok=0x7f07000a;
        public static final int score=0x7f070000;
        public static final int star1=0x7f070004;
        public static final int star2=0x7f070005;
        public static final int star3=0x7f070006;
        public static final int star4=0x7f070007;
        public static final int star5=0x7f070008;
        public static final int star6=0x7f070009;
        public static final int star_scoregame=0x7f070003;
    }
    public static final class layout {
        public static final int edittext=0x7f030000;
        public static final int game=0x7f030001;
        public static final int logo=0x7f030002;
        public static final int menu=0x7f030003;
    }
    public static final class raw {
        public static final int explo1=0x7f050000;
        public static final int game_bonus=0x7f050001;
        public static final int game_bonus_super=0x7f050002;
        public static final int game_boost=0x7f050003;
        public static final int game_check=0x7f050004;
        public static final int game_fire=0x7f050005;
        public static final int game_magnet=0x7f050006;
        public static final int game_malus=0x7f050007;
        public static final int game_start=0x7f050008;
        public static final int game_super=0x7f050009;
        public static final int menu_click=0x7f05000a;
        public static final int music_space_trip=0x7f05000b;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
    }
}
