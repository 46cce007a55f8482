package com.tg.live.entity;

/**
 * Head photos shown beside the rank entry on the me page. No caller reads its fields yet.
 */
public class RankHeadPhoto {
}
