package com.service.subfino;

public final class R {
    private R() {}

    public static final class Drawable2 {

        public static final int res_7f0802b4=2131231412;

        public static final int res_7f08012d=2131231021;
        public static final int res_7f08012f=2131231023;

    }

    public static final class Id {
        public static final int res_7f0a040e=2131362830;
        public static final int res_7f0a0410=2131362832;
        public static final int res_7f0a0411=2131362833;
        public static final int res_7f0a0492=2131362962;
        public static final int res_7f0a0494=2131362964;
        public static final int res_7f0a00ba=2131361978;
        public static final int res_7f0a0516=2131363094;
        public static final int res_7f0a0519=2131363097;
        public static final int res_7f0a020a=2131362314;
        public static final int res_7f0a00c2=2131361986;
        public static final int res_7f0a01b4=2131362228;
        public static final int res_7f0a051b=2131363099;
        public static final int res_7f0a052b=2131363115;
        public static final int res_7f0a052c=2131363116;
        public static final int res_7f0a059e=2131363230;
        public static final int res_7f0a05b9=2131363257;
        public static final int res_7f0a002b=2131361835;
        public static final int res_7f0a0065=2131361893;
        public static final int res_7f0a05cf=2131363279;
        public static final int res_7f0a05e8=2131363304;
        public static final int res_7f0a004a=2131361866;
        public static final int res_7f0a05ea=2131363306;
        public static final int res_7f0a002a=2131361834;
        public static final int res_7f0a05eb=2131363307;
        public static final int res_7f0a01af=2131362223;
        public static final int res_7f0a0029=2131361833;
        public static final int res_7f0a05ed=2131363309;
        public static final int res_7f0a0602=2131363330;
        public static final int res_7f0a0603=2131363331;
        public static final int res_7f0a0604=2131363332;
        public static final int res_7f0a002e=2131361838;
        public static final int res_7f0a060d=2131363341;
        public static final int res_7f0a000b=2131361803;
        public static final int res_7f0a0031=2131361841;
        public static final int res_7f0a060e=2131363342;
        public static final int res_7f0a002c=2131361836;
        public static final int res_7f0a062a=2131363370;
        public static final int res_7f0a062b=2131363371;
        public static final int res_7f0a0036=2131361846;
        public static final int res_7f0a0630=2131363376;
        public static final int res_7f0a067b=2131363451;
        public static final int res_7f0a01b7=2131362231;
        public static final int res_7f0a021a=2131362330;
        public static final int res_7f0a0691=2131363473;
        public static final int res_7f0a021b=2131362331;
        public static final int res_7f0a06ba=2131363514;
        public static final int res_7f0a021c=2131362332;
        public static final int res_7f0a075a=2131363674;
        public static final int res_7f0a0262=2131362402;
        public static final int res_7f0a075b=2131363675;
        public static final int res_7f0a0099=2131361945;
        public static final int res_7f0a0263=2131362403;
        public static final int res_7f0a075c=2131363676;
        public static final int res_7f0a0035=2131361845;
        public static final int res_7f0a02a9=2131362473;
        public static final int res_7f0a075d=2131363677;
        public static final int res_7f0a0032=2131361842;
        public static final int res_7f0a02ee=2131362542;
        public static final int res_7f0a0776=2131363702;
        public static final int res_7f0a0098=2131361944;
        public static final int res_7f0a032b=2131362603;
        public static final int res_7f0a0777=2131363703;
        public static final int res_7f0a01cc=2131362252;
        public static final int res_7f0a0028=2131361832;
        public static final int res_7f0a032f=2131362607;
        public static final int res_7f0a07ac=2131363756;
        public static final int res_7f0a036b=2131362667;
        public static final int res_7f0a07b3=2131363763;
        public static final int res_7f0a002d=2131361837;
        public static final int res_7f0a036c=2131362668;
        public static final int res_7f0a07b4=2131363764;
        public static final int res_7f0a0123=2131362083;
        public static final int res_7f0a0007=2131361799;
        public static final int res_7f0a036d=2131362669;
        public static final int res_7f0a07bb=2131363771;
        public static final int res_7f0a00b5=2131361973;
        public static final int res_7f0a0381=2131362689;
        public static final int res_7f0a0859=2131363929;
        public static final int res_7f0a0097=2131361943;
        public static final int res_7f0a0383=2131362691;
        public static final int res_7f0a085e=2131363934;
        public static final int res_7f0a0384=2131362692;
        public static final int res_7f0a08a7=2131364007;
        public static final int res_7f0a0397=2131362711;
        public static final int res_7f0a08b0=2131364016;
        public static final int res_7f0a0398=2131362712;
        public static final int res_7f0a08c8=2131364040;
        public static final int res_7f0a0034=2131361844;
        public static final int res_7f0a03b8=2131362744;
        public static final int res_7f0a090a=2131364106;
        public static final int res_7f0a00e0=2131362016;
        public static final int res_7f0a03df=2131362783;
        public static final int res_7f0a091d=2131364125;
        public static final int res_7f0a0046=2131361862;
        public static final int res_7f0a03e0=2131362784;
        public static final int res_7f0a095b=2131364187;
        public static final int res_7f0a002f=2131361839;
        public static final int res_7f0a0030=2131361840;
        public static final int res_7f0a03e8=2131362792;
        public static final int res_7f0a096c=2131364204;
        public static final int res_7f0a0033=2131361843;
        public static final int res_7f0a020e=2131362318;
        public static final int res_7f0a03e9=2131362793;
        public static final int res_7f0a099d=2131364253;
        public static final int res_7f0a0219=2131362329;
        public static final int res_7f0a03ec=2131362796;
        public static final int res_7f0a09b3=2131364275;
        public static final int res_7f0a0124=2131362084;
        public static final int res_7f0a03f1=2131362801;
        public static final int res_7f0a09b4=2131364276;
        public static final int res_7f0a0037=2131361847;
        public static final int res_7f0a020d=2131362317;
        public static final int res_7f0a03f4=2131362804;
        public static final int res_7f0a09b5=2131364277;
        public static final int res_7f0a040d=2131362829;
        public static final int res_7f0a000a=2131361802;

        public static final int res_7f0a020c=2131362316;
        public static final int res_7f0a00c7=2131361991;
        public static final int res_7f0a020b=2131362315;
    }

    public static final class Layout2 {
        public static final int res_7f0d010e=2131558670;
        public static final int res_7f0d00ff=2131558655;
        public static final int res_7f0d00fc=2131558652;
        public static final int res_7f0d0126=2131558694;
        public static final int res_7f0d00ea=2131558634;
        public static final int res_7f0d011c=2131558684;
        public static final int res_7f0d00ed=2131558637;
        public static final int res_7f0d0125=2131558693;
        public static final int res_7f0d0029=2131558441;
        public static final int res_7f0d0149=2131558729;
        public static final int res_7f0d009d=2131558557;
    }

    public static class drawable extends com.business.vidcom.R.drawable {
    }

    public static class id extends com.business.vidcom.R.id {
    }

    public static class layout extends com.business.vidcom.R.layout {
    }
}
