package com.ixronix.rbcon;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int control=0x7f020000;
        public static final int ic_launcher=0x7f020001;
    }
    public static final class id {
        public static final int buttonCancel=0x7f070020;
        public static final int buttonNext=0x7f07001e;
        public static final int buttonOK=0x7f07001f;
        public static final int buttonVoice=0x7f07001d;
        public static final int checkDefault=0x7f07002d;
        public static final int checkReset=0x7f070030;
        public static final int definition=0x7f070035;
        public static final int device=0x7f070034;
        public static final int editCount=0x7f07002f;
        public static final int editVR120=0x7f070021;
        public static final int editVR121=0x7f070022;
        public static final int editVR122=0x7f070023;
        public static final int editVR123=0x7f070024;
        public static final int editVR124=0x7f070025;
        public static final int editVR125=0x7f070026;
        public static final int editWord=0x7f070032;
        public static final int listview=0x7f070033;
        public static final int radio1=0x7f070001;
        public static final int radio10=0x7f07000d;
        public static final int radio11=0x7f07000e;
        public static final int radio12=0x7f07000f;
        public static final int radio13=0x7f070011;
        public static final int radio14=0x7f070012;
        public static final int radio15=0x7f070013;
        public static final int radio16=0x7f070015;
        public static final int radio17=0x7f070016;
        public static final int radio18=0x7f070017;
        public static final int radio19=0x7f070019;
        public static final int radio2=0x7f070002;
        public static final int radio20=0x7f07001a;
        public static final int radio21=0x7f07001b;
        public static final int radio22=0x7f07001c;
        public static final int radio3=0x7f070003;
        public static final int radio4=0x7f070005;
        public static final int radio5=0x7f070006;
        public static final int radio6=0x7f070007;
        public static final int radio7=0x7f070009;
        public static final int radio8=0x7f07000a;
        public static final int radio9=0x7f07000b;
        public static final int radioGroup1=0x7f070000;
        public static final int radioGroup2=0x7f070004;
        public static final int radioGroup3=0x7f070008;
        public static final int radioGroup4=0x7f07000c;
        public static final int radioGroup5=0x7f070010;
        public static final int radioGroup6=0x7f070014;
        public static final int radioGroup7=0x7f070018;
        public static final int textCount=0x7f07002e;
        public static final int textVR120=0x7f070027;
        public static final int textVR121=0x7f070028;
        public static final int textVR122=0x7f070029;
        public static final int textVR123=0x7f07002a;
        public static final int textVR124=0x7f07002b;
        public static final int textVR125=0x7f07002c;
        public static final int textWord=0x7f070031;
    }
    public static final class layout {
        public static final int activity_define_button=0x7f030000;
        public static final int activity_device_list=0x7f030001;
        public static final int activity_rxbtcon=0x7f030002;
    }
    public static final class menu {
        public static final int activity_rxbtcon=0x7f060000;
    }
    public static final class string {
        public static final int app_name=0x7f040000;
        public static final int button=0x7f040006;
        public static final int button1=0x7f040007;
        public static final int button10=0x7f040010;
        public static final int button11=0x7f040011;
        public static final int button12=0x7f040012;
        public static final int button13=0x7f040013;
        public static final int button14=0x7f040014;
        public static final int button15=0x7f040015;
        public static final int button16=0x7f040016;
        public static final int button17=0x7f040017;
        public static final int button18=0x7f040018;
        public static final int button19=0x7f040019;
        public static final int button2=0x7f040008;
        public static final int button20=0x7f04001a;
        public static final int button21=0x7f04001b;
        public static final int button22=0x7f04001c;
        public static final int button3=0x7f040009;
        public static final int button4=0x7f04000a;
        public static final int button5=0x7f04000b;
        public static final int button6=0x7f04000c;
        public static final int button7=0x7f04000d;
        public static final int button8=0x7f04000e;
        public static final int button9=0x7f04000f;
        public static final int count=0x7f040028;
        public static final int default_button=0x7f040023;
        public static final int define_cancel=0x7f040027;
        public static final int define_next=0x7f040025;
        public static final int define_ok=0x7f040026;
        public static final int define_voice=0x7f040024;
        public static final int definition=0x7f040004;
        public static final int device=0x7f040005;
        public static final int hello_world=0x7f040001;
        public static final int menu_settings=0x7f040002;
        public static final int reset=0x7f040029;
        public static final int title_activity_rxbtcon=0x7f040003;
        public static final int vr120=0x7f04001d;
        public static final int vr121=0x7f04001e;
        public static final int vr122=0x7f04001f;
        public static final int vr123=0x7f040020;
        public static final int vr124=0x7f040021;
        public static final int vr125=0x7f040022;
        public static final int word=0x7f04002a;
    }
    public static final class style {
        public static final int AppTheme=0x7f050000;
    }
}
