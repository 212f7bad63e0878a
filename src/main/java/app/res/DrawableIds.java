/*
 * Holds 151 int constants, each equal to the number in its own name, all distinct and lying
 * between 2131231150 and 2131231507. They do not fill that range: they fall into runs such as
 * 2131231317 to 2131231352 and 2131231382 to 2131231424, with unused numbers like 2131231151 to
 * 2131231172 between. Declaration order differs from numeric order throughout. Every value has
 * 0x7F08 as its top 16 bits, whose second byte matches the type in the class comment. As
 * compile-time constants, the values are copied into reading classes when those are compiled, so a
 * changed value needs those users recompiled.
 */
package app.res;

/**
 * Resource identifiers of resource type 0x08.
 */
public final class DrawableIds
{
    /**
     * 2131231321 is 0x7F080529. It leads the list even though 2131231150 and 2131231173, just
     * below, are smaller.
     */
    public static final int resId2131231321 = 2131231321;
    /**
     * 2131231150 (0x7F08047E) is the smallest value in the class. No constant uses 2131231151
     * through 2131231172.
     */
    public static final int resId2131231150 = 2131231150;
    /**
     * 2131231173 and 2131231174 form a two-value run. The next value, 2131231315, skips 2131231175
     * to 2131231314, and 2131231316 is also unused before the run resumes at 2131231317.
     */
    public static final int resId2131231173 = 2131231173;
    public static final int resId2131231174 = 2131231174;
    public static final int resId2131231315 = 2131231315;
    public static final int resId2131231318 = 2131231318;
    public static final int resId2131231317 = 2131231317;
    public static final int resId2131231319 = 2131231319;
    public static final int resId2131231320 = 2131231320;
    public static final int resId2131231322 = 2131231322;
    public static final int resId2131231323 = 2131231323;
    public static final int resId2131231324 = 2131231324;
    public static final int resId2131231326 = 2131231326;
    public static final int resId2131231325 = 2131231325;
    public static final int resId2131231327 = 2131231327;
    public static final int resId2131231328 = 2131231328;
    public static final int resId2131231330 = 2131231330;
    public static final int resId2131231329 = 2131231329;
    public static final int resId2131231331 = 2131231331;
    public static final int resId2131231336 = 2131231336;
    public static final int resId2131231333 = 2131231333;
    public static final int resId2131231332 = 2131231332;
    public static final int resId2131231334 = 2131231334;
    public static final int resId2131231335 = 2131231335;
    public static final int resId2131231338 = 2131231338;
    public static final int resId2131231337 = 2131231337;
    public static final int resId2131231339 = 2131231339;
    public static final int resId2131231341 = 2131231341;
    public static final int resId2131231340 = 2131231340;
    public static final int resId2131231342 = 2131231342;
    public static final int resId2131231343 = 2131231343;
    /**
     * 2131231358 stands apart from its neighbours. No constant uses 2131231353, 2131231354,
     * 2131231356 or 2131231357, while 2131231355 is declared a few lines down.
     */
    public static final int resId2131231358 = 2131231358;
    public static final int resId2131231347 = 2131231347;
    public static final int resId2131231344 = 2131231344;
    public static final int resId2131231345 = 2131231345;
    public static final int resId2131231346 = 2131231346;
    public static final int resId2131231348 = 2131231348;
    public static final int resId2131231349 = 2131231349;
    public static final int resId2131231351 = 2131231351;
    public static final int resId2131231350 = 2131231350;
    public static final int resId2131231352 = 2131231352;
    public static final int resId2131231355 = 2131231355;
    public static final int resId2131231362 = 2131231362;
    public static final int resId2131231360 = 2131231360;
    public static final int resId2131231359 = 2131231359;
    public static final int resId2131231361 = 2131231361;
    public static final int resId2131231363 = 2131231363;
    /**
     * A new run starts at 2131231378, after the unused numbers 2131231364 to 2131231376.
     * 2131231377 belongs to this run but is declared near the end of the class, and 2131231381 is
     * unused.
     */
    public static final int resId2131231378 = 2131231378;
    public static final int resId2131231379 = 2131231379;
    public static final int resId2131231380 = 2131231380;
    public static final int resId2131231382 = 2131231382;
    public static final int resId2131231383 = 2131231383;
    public static final int resId2131231384 = 2131231384;
    public static final int resId2131231385 = 2131231385;
    public static final int resId2131231386 = 2131231386;
    public static final int resId2131231387 = 2131231387;
    public static final int resId2131231388 = 2131231388;
    public static final int resId2131231390 = 2131231390;
    public static final int resId2131231389 = 2131231389;
    public static final int resId2131231391 = 2131231391;
    public static final int resId2131231392 = 2131231392;
    /**
     * 2131231471 is 0x7F0805BF. Since 2131231470 is unused, this value begins the run that ends at
     * 2131231482.
     */
    public static final int resId2131231471 = 2131231471;
    public static final int resId2131231424 = 2131231424;
    public static final int resId2131231415 = 2131231415;
    public static final int resId2131231412 = 2131231412;
    public static final int resId2131231413 = 2131231413;
    public static final int resId2131231414 = 2131231414;
    public static final int resId2131231417 = 2131231417;
    public static final int resId2131231416 = 2131231416;
    public static final int resId2131231418 = 2131231418;
    public static final int resId2131231419 = 2131231419;
    public static final int resId2131231420 = 2131231420;
    public static final int resId2131231422 = 2131231422;
    public static final int resId2131231423 = 2131231423;
    /**
     * 2131231434 tops the run 2131231428 to 2131231434. The numbers 2131231425 to 2131231427 and
     * 2131231435 to 2131231448 are unused.
     */
    public static final int resId2131231434 = 2131231434;
    public static final int resId2131231431 = 2131231431;
    public static final int resId2131231428 = 2131231428;
    public static final int resId2131231432 = 2131231432;
    /**
     * 2131231450 lies in the run 2131231449 to 2131231460, which is followed by the unused numbers
     * 2131231461 to 2131231465.
     */
    public static final int resId2131231450 = 2131231450;
    public static final int resId2131231449 = 2131231449;
    public static final int resId2131231451 = 2131231451;
    public static final int resId2131231452 = 2131231452;
    public static final int resId2131231454 = 2131231454;
    public static final int resId2131231453 = 2131231453;
    public static final int resId2131231455 = 2131231455;
    public static final int resId2131231421 = 2131231421;
    public static final int resId2131231459 = 2131231459;
    public static final int resId2131231456 = 2131231456;
    public static final int resId2131231457 = 2131231457;
    public static final int resId2131231458 = 2131231458;
    public static final int resId2131231430 = 2131231430;
    public static final int resId2131231460 = 2131231460;
    public static final int resId2131231466 = 2131231466;
    public static final int resId2131231467 = 2131231467;
    public static final int resId2131231429 = 2131231429;
    public static final int resId2131231468 = 2131231468;
    public static final int resId2131231469 = 2131231469;
    /**
     * 2131231488 belongs to the run 2131231484 to 2131231494. 2131231483, between this run and the
     * one below it, is unused.
     */
    public static final int resId2131231488 = 2131231488;
    public static final int resId2131231480 = 2131231480;
    public static final int resId2131231478 = 2131231478;
    public static final int resId2131231472 = 2131231472;
    public static final int resId2131231479 = 2131231479;
    public static final int resId2131231476 = 2131231476;
    public static final int resId2131231484 = 2131231484;
    public static final int resId2131231481 = 2131231481;
    public static final int resId2131231474 = 2131231474;
    public static final int resId2131231485 = 2131231485;
    public static final int resId2131231486 = 2131231486;
    public static final int resId2131231487 = 2131231487;
    public static final int resId2131231433 = 2131231433;
    public static final int resId2131231489 = 2131231489;
    public static final int resId2131231482 = 2131231482;
    public static final int resId2131231491 = 2131231491;
    public static final int resId2131231492 = 2131231492;
    /**
     * 2131231411 (0x7F080583) is declared here, although the other members of its run, 2131231382
     * to 2131231424, are spread across the whole file.
     */
    public static final int resId2131231411 = 2131231411;
    public static final int resId2131231493 = 2131231493;
    public static final int resId2131231494 = 2131231494;
    /**
     * 2131231500 belongs to the final run, 2131231497 to 2131231507. The numbers 2131231495 and
     * 2131231496 are unused.
     */
    public static final int resId2131231500 = 2131231500;
    public static final int resId2131231477 = 2131231477;
    public static final int resId2131231497 = 2131231497;
    public static final int resId2131231498 = 2131231498;
    public static final int resId2131231499 = 2131231499;
    public static final int resId2131231473 = 2131231473;
    public static final int resId2131231501 = 2131231501;
    public static final int resId2131231502 = 2131231502;
    public static final int resId2131231475 = 2131231475;
    public static final int resId2131231503 = 2131231503;
    public static final int resId2131231504 = 2131231504;
    public static final int resId2131231505 = 2131231505;
    public static final int resId2131231507 = 2131231507;
    public static final int resId2131231506 = 2131231506;
    /**
     * 2131231377 (0x7F080561) opens the run 2131231377 to 2131231380, even though it is declared
     * well after the rest of that run.
     */
    public static final int resId2131231377 = 2131231377;
    public static final int resId2131231395 = 2131231395;
    public static final int resId2131231396 = 2131231396;
    public static final int resId2131231397 = 2131231397;
    public static final int resId2131231398 = 2131231398;
    public static final int resId2131231402 = 2131231402;
    public static final int resId2131231401 = 2131231401;
    public static final int resId2131231399 = 2131231399;
    public static final int resId2131231410 = 2131231410;
    public static final int resId2131231408 = 2131231408;
    public static final int resId2131231406 = 2131231406;
    public static final int resId2131231407 = 2131231407;
    /**
     * 2131231490 (0x7F0805D2) belongs to the run ending at 2131231494, yet it is interleaved into
     * this block of values from 2131231393 to 2131231410.
     */
    public static final int resId2131231490 = 2131231490;
    public static final int resId2131231393 = 2131231393;
    public static final int resId2131231403 = 2131231403;
    public static final int resId2131231404 = 2131231404;
    public static final int resId2131231405 = 2131231405;
    public static final int resId2131231400 = 2131231400;
    public static final int resId2131231409 = 2131231409;
    /**
     * The last declaration, 2131231394 (0x7F080572), is neither the largest nor the smallest
     * value. The largest is 2131231507 and the smallest is 2131231150.
     */
    public static final int resId2131231394 = 2131231394;
}
