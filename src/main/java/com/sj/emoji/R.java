package com.sj.emoji;

public final class R {
  public static final class mipmap {
    public static final int emoji_0x1f319 = 0x7f0c004d;

    public static final int emoji_0x1f31f = 0x7f0c004e;

    public static final int emoji_0x1f339 = 0x7f0c004f;

    public static final int emoji_0x1f33b = 0x7f0c0050;

    public static final int emoji_0x1f341 = 0x7f0c0051;

    public static final int emoji_0x1f343 = 0x7f0c0052;

    public static final int emoji_0x1f37a = 0x7f0c0053;

    public static final int emoji_0x1f380 = 0x7f0c0054;

    public static final int emoji_0x1f381 = 0x7f0c0055;

    public static final int emoji_0x1f382 = 0x7f0c0056;

    public static final int emoji_0x1f385 = 0x7f0c0057;

    public static final int emoji_0x1f3e0 = 0x7f0c0058;

    public static final int emoji_0x1f431 = 0x7f0c0059;

    public static final int emoji_0x1f436 = 0x7f0c005a;

    public static final int emoji_0x1f444 = 0x7f0c005b;

    public static final int emoji_0x1f446 = 0x7f0c005c;

    public static final int emoji_0x1f447 = 0x7f0c005d;

    public static final int emoji_0x1f448 = 0x7f0c005e;

    public static final int emoji_0x1f449 = 0x7f0c005f;

    public static final int emoji_0x1f44a = 0x7f0c0060;

    public static final int emoji_0x1f44c = 0x7f0c0061;

    public static final int emoji_0x1f44d = 0x7f0c0062;

    public static final int emoji_0x1f44e = 0x7f0c0063;

    public static final int emoji_0x1f44f = 0x7f0c0064;

    public static final int emoji_0x1f457 = 0x7f0c0065;

    public static final int emoji_0x1f466 = 0x7f0c0066;

    public static final int emoji_0x1f467 = 0x7f0c0067;

    public static final int emoji_0x1f468 = 0x7f0c0068;

    public static final int emoji_0x1f469 = 0x7f0c0069;

    public static final int emoji_0x1f47b = 0x7f0c006a;

    public static final int emoji_0x1f47f = 0x7f0c006b;

    public static final int emoji_0x1f48e = 0x7f0c006c;

    public static final int emoji_0x1f494 = 0x7f0c006d;

    public static final int emoji_0x1f4a3 = 0x7f0c006e;

    public static final int emoji_0x1f4aa = 0x7f0c006f;

    public static final int emoji_0x1f4f1 = 0x7f0c0070;

    public static final int emoji_0x1f50d = 0x7f0c0071;

    public static final int emoji_0x1f559 = 0x7f0c0072;

    public static final int emoji_0x1f601 = 0x7f0c0073;

    public static final int emoji_0x1f602 = 0x7f0c0074;

    public static final int emoji_0x1f603 = 0x7f0c0075;

    public static final int emoji_0x1f604 = 0x7f0c0076;

    public static final int emoji_0x1f609 = 0x7f0c0077;

    public static final int emoji_0x1f60a = 0x7f0c0078;

    public static final int emoji_0x1f60c = 0x7f0c0079;

    public static final int emoji_0x1f60d = 0x7f0c007a;

    public static final int emoji_0x1f60f = 0x7f0c007b;

    public static final int emoji_0x1f612 = 0x7f0c007c;

    public static final int emoji_0x1f613 = 0x7f0c007d;

    public static final int emoji_0x1f614 = 0x7f0c007e;

    public static final int emoji_0x1f616 = 0x7f0c007f;

    public static final int emoji_0x1f618 = 0x7f0c0080;

    public static final int emoji_0x1f61a = 0x7f0c0081;

    public static final int emoji_0x1f61c = 0x7f0c0082;

    public static final int emoji_0x1f61d = 0x7f0c0083;

    public static final int emoji_0x1f61e = 0x7f0c0084;

    public static final int emoji_0x1f620 = 0x7f0c0085;

    public static final int emoji_0x1f621 = 0x7f0c0086;

    public static final int emoji_0x1f622 = 0x7f0c0087;

    public static final int emoji_0x1f623 = 0x7f0c0088;

    public static final int emoji_0x1f625 = 0x7f0c0089;

    public static final int emoji_0x1f628 = 0x7f0c008a;

    public static final int emoji_0x1f62a = 0x7f0c008b;

    public static final int emoji_0x1f62d = 0x7f0c008c;

    public static final int emoji_0x1f630 = 0x7f0c008d;

    public static final int emoji_0x1f631 = 0x7f0c008e;

    public static final int emoji_0x1f632 = 0x7f0c008f;

    public static final int emoji_0x1f633 = 0x7f0c0090;

    public static final int emoji_0x1f637 = 0x7f0c0091;

    public static final int emoji_0x1f64f = 0x7f0c0092;

    public static final int emoji_0x1f697 = 0x7f0c0093;

    public static final int emoji_0x2600 = 0x7f0c0094;

    public static final int emoji_0x2601 = 0x7f0c0095;

    public static final int emoji_0x2614 = 0x7f0c0096;

    public static final int emoji_0x2615 = 0x7f0c0097;

    public static final int emoji_0x26a1 = 0x7f0c0098;

    public static final int emoji_0x26bd = 0x7f0c0099;

    public static final int emoji_0x270a = 0x7f0c009a;

    public static final int emoji_0x270c = 0x7f0c009b;

    public static final int emoji_0x2764 = 0x7f0c009c;
  }
}
