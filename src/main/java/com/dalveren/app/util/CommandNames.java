/*
 * Maps integer command codes to readable command-name strings, filled once by the class's static
 * initializer. Two separate tables are built: commandNames, keyed from 1 to 255, and
 * extraCommandNames, a second numbering that starts again at 1, so the same number names different
 * commands in each. Both are filled only when ImageMetricsReporter.isEnabled() returns false at
 * class-load time; otherwise they stay empty. getCommandName, reached through the INSTANCE
 * singleton, reads only commandNames and falls back to a fixed text for any code not in it.
 */
package com.dalveren.app.util;


import com.dalveren.arch.network.ImageMetricsReporter;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Holds no per-instance state; INSTANCE exists so callers can reach getCommandName, which is an
 * instance method, without creating their own object.
 */
public final class CommandNames {

    /**
     * Static field initializers run in textual order, so this object is created before the maps
     * below exist and before the static block fills them; its constructor touches neither map, so
     * that order has no effect on lookups.
     */
    @NotNull
    public static final CommandNames INSTANCE = new CommandNames();
    /**
     * Primary table, keyed by command code: 251 codes are entered, and codes 8, 230, 235 and 236
     * have no entry, so lookups for them fall back to the default text.
     */
    @NotNull
    public static final HashMap<Integer, String> commandNames = new HashMap<>();
    /**
     * Separate table with its own keys 1 to 12; getCommandName never reads it, so a caller wanting
     * these names must query this map directly. Both maps are public and mutable, so entries added
     * after class loading are returned by later lookups too.
     */
    @NotNull
    public static final HashMap<Integer, String> extraCommandNames = new HashMap<>();

    static {
        // The check runs once, during class initialization; if isEnabled() returns true at that
        // moment, both tables stay empty for the life of the process and getCommandName returns
        // "Not supported!" for every code, even if the flag changes afterwards.
        if (!ImageMetricsReporter.isEnabled()) {
            // Each put boxes its int key to an Integer, as getCommandName's get(i) also does, so
            // int lookups match these entries. Example: getCommandName(1) returns "CMD_ADD_ITEM".
            commandNames.put(1, "CMD_ADD_ITEM");
            // Keys rise by one per entry, so a gap shows up as a jump between neighbouring
            // entries, as from 7 to 9 just below.
            commandNames.put(2, "CMD_EDIT_ITEM");
            commandNames.put(3, "CMD_DEL_ITEM");
            commandNames.put(4, "CMD_GET_ITEM_DETAIL");
            commandNames.put(5, "CMD_GET_ITEM_LIST");
            commandNames.put(6, "CMD_SET_ACCOUNT");
            commandNames.put(7, "CMD_UPDATE_SHOP");
            // Nothing is entered for 8, so getCommandName(8) returns "Not supported!".
            commandNames.put(9, "CMD_GET_TXN_FEE_RULE_LIST");
            commandNames.put(10, "CMD_GET_ORDER_DETAIL");
            commandNames.put(11, "CMD_GET_ORDER_LIST");
            commandNames.put(12, "CMD_REGISTER");
            // Worked lookup: getCommandName(13) finds this entry and returns "CMD_LOGIN"
            // unchanged.
            commandNames.put(13, "CMD_LOGIN");
            commandNames.put(14, "CMD_RESET_PASSWORD");
            commandNames.put(15, "CMD_SEND_VCODE");
            commandNames.put(16, "CMD_CHECK_VCODE");
            commandNames.put(17, "CMD_PAY_ORDER");
            commandNames.put(18, "CMD_ACTION_GET_IDLIST");
            commandNames.put(19, "CMD_CANCEL_ORDER");
            commandNames.put(20, "CMD_BUYER_CANCEL_ORDER");
            commandNames.put(21, "CMD_UPDATE_CANCEL_PENDING_ORDER");
            commandNames.put(22, "CMD_EDIT_ITEM_MODEL");
            commandNames.put(23, "CMD_GET_ITEM_PROMO");
            commandNames.put(24, "CMD_NOTIFICATION");
            commandNames.put(25, "CMD_GET_SNAPSHOT");
            commandNames.put(26, "CMD_REPORT_USER");
            commandNames.put(27, "CMD_GET_MIN_APPVERSION");
            commandNames.put(28, "CMD_GET_GROUP_BUY_GROUP");
            commandNames.put(29, "CMD_REPORT_ITEM");
            commandNames.put(30, "CMD_GET_CUSTOM_LIST");
            commandNames.put(31, "CMD_GET_SEARCH_CUSTOMER");
            commandNames.put(32, "CMD_GET_CUSTOM_ORDERS");
            commandNames.put(33, "CMD_CHANGE_ORDER_INFO");
            commandNames.put(34, "CMD_CHAT_COUNTS");
            commandNames.put(35, "CMD_SET_CHAT_LAST_READ");
            commandNames.put(36, "CMD_SET_PROMO_REMINDER");
            commandNames.put(37, "CMD_GET_LIKED_LIST");
            commandNames.put(38, "CMD_CHECK_PASSWORD");
            commandNames.put(39, "CMD_GET_USER_BRIEF");
            commandNames.put(40, "CMD_FOLLOW_SHOP");
            commandNames.put(41, "CMD_UNFOLLOW_SHOP");
            commandNames.put(42, "CMD_GET_FOLLOWING_LIST");
            commandNames.put(43, "CMD_ADD_ADDRESS");
            commandNames.put(44, "CMD_EDIT_ADDRESS");
            commandNames.put(45, "CMD_DEL_ADDRESS");
            commandNames.put(46, "CMD_GET_ADDRESS");
            commandNames.put(47, "CMD_GET_PROMO_REMINDER");
            commandNames.put(48, "CMD_CONFIRM_DELIVERY");
            commandNames.put(49, "CMD_VALIDATE_GROUP_BUY_ORDER");
            commandNames.put(50, "CMD_GET_SHOP_BALANCE");
            commandNames.put(51, "CMD_GET_TRANS_HISTORY");
            commandNames.put(52, "CMD_GET_TRANS_DETAIL");
            commandNames.put(53, "CMD_SET_COLLECTION");
            commandNames.put(54, "CMD_GET_COLLECTION_ITEM");
            commandNames.put(55, "CMD_GET_GROUP_BUY_CAMPAIGN");
            commandNames.put(56, "CMD_GET_COLLECTION");
            commandNames.put(57, "CMD_GET_ORDER_ITEMS_PRICE_BREAKDOWN");
            commandNames.put(58, "CMD_GET_MULTI_ORDERS");
            // Worked lookup: getCommandName(59) returns "CMD_CHAT_MSG"; the name string is the
            // only data stored per code, so a lookup gives nothing else about the command.
            commandNames.put(59, "CMD_CHAT_MSG");
            commandNames.put(60, "CMD_CHAT_RECV");
            commandNames.put(61, "CMD_MSG_ACK");
            commandNames.put(62, "CMD_MSG_SEND");
            commandNames.put(63, "CMD_GET_USER_INFO");
            commandNames.put(64, "CMD_SET_CATEGORY");
            commandNames.put(65, "CMD_GET_CATEGORY_LIST");
            commandNames.put(66, "CMD_SEARCH_HINT");
            commandNames.put(67, "CMD_SET_USER_INFO");
            commandNames.put(68, "CMD_CART_REMOVE_ITEM");
            commandNames.put(69, "CMD_GET_ITEMCMT_LIST");
            commandNames.put(70, "CMD_GET_COIN_EARN_RULES");
            commandNames.put(71, "CMD_GET_CHATLIST");
            commandNames.put(72, "CMD_GET_CHATMSGID");
            commandNames.put(73, "CMD_GET_CHATMSG");
            commandNames.put(74, "CMD_CHAT_READY");
            commandNames.put(75, "CMD_MAKE_OFFER");
            commandNames.put(76, "CMD_OFFER_REPLY");
            commandNames.put(77, "CMD_FACEBOOK_LOGIN");
            commandNames.put(78, "CMD_ADD_ITEM_COMMENT");
            commandNames.put(79, "CMD_SEND_VMAIL");
            commandNames.put(80, "CMD_GET_FOLLOWER_LIST");
            commandNames.put(81, "CMD_LIKE_ITEM");
            commandNames.put(82, "CMD_UNLIKE_ITEM");
            commandNames.put(83, "CMD_CANCEL_ORDER_ITEM");
            commandNames.put(84, "CMD_CART_ADD_ITEM");
            commandNames.put(85, "CMD_VOUCHER_WALLET_SAVE_VOUCHER");
            commandNames.put(86, "CMD_CART_GET_ALL_ORDERS");
            commandNames.put(87, "CMD_CART_CHANGE_ITEM_MODEL");
            commandNames.put(88, "CMD_CART_CLEAR_ORDER");
            commandNames.put(89, "CMD_CANCEL_OFFER");
            commandNames.put(90, "CMD_SEARCH_USER");
            commandNames.put(91, "CMD_VERIFY_EMAIL");
            commandNames.put(92, "CMD_BIND_ACCOUNT");
            commandNames.put(93, "CMD_ACCOUNT_EXIST");
            commandNames.put(94, "CMD_GET_ITEM_BATCH");
            commandNames.put(95, "CMD_GET_ACTIVITY_LIST");
            commandNames.put(96, "CMD_REMOVE_ACTIVITY");
            commandNames.put(97, "CMD_GET_RETURN");
            commandNames.put(98, "CMD_GET_REC_USER_LIST");
            commandNames.put(99, "CMD_DEL_ITEM_COMMENT");
            commandNames.put(100, "CMD_SEARCH_MY_CUSTOMER");
            commandNames.put(101, "CMD_RATE_ORDER");
            commandNames.put(102, "CMD_GET_SHOPID");
            commandNames.put(103, "CMD_MARK_USER_REPORT");
            commandNames.put(104, "CMD_CART_BUY_AGAIN");
            commandNames.put(105, "CMD_ACTION_GET_CONTENT");
            commandNames.put(106, "CMD_REQUEST_RETURN");
            commandNames.put(107, "CMD_CANCEL_RETURN");
            commandNames.put(108, "CMD_CONFIRM_RETURN");
            commandNames.put(109, "CMD_FOLLOW_ALL_CONTACTS");
            commandNames.put(110, "CMD_UPDATE_CONTACTS");
            commandNames.put(111, "CMD_GET_CONTACTS");
            commandNames.put(112, "CMD_GET_CHECKOUT_ORDER");
            commandNames.put(113, "CMD_SET_ORDER");
            commandNames.put(114, "CMD_SET_RETURN");
            commandNames.put(115, "CMD_SET_REFUND");
            commandNames.put(116, "CMD_SET_CHECKOUT");
            commandNames.put(117, "CMD_VOUCHER_WALLET_GET_VOUCHERS");
            commandNames.put(118, "CMD_GET_ONLINE_USERNUM");
            commandNames.put(119, "CMD_VOUCHER_WALLET_RECOMMEND_VOUCHERS");
            commandNames.put(120, "CMD_GET_RETURN_LIST");
            commandNames.put(121, "CMD_GET_CHECKOUT");
            commandNames.put(122, "CMD_SHIP_ORDER");
            commandNames.put(123, "CMD_EXTEND_ORDER");
            commandNames.put(124, "CMD_CANCEL_CHECKOUT");
            commandNames.put(125, "CMD_GET_CHAT_QUICKREPLY");
            commandNames.put(126, "CMD_SET_CHAT_QUICKREPLY");
            commandNames.put(127, "CMD_GET_REFERRAL_RULE");
            commandNames.put(128, "CMD_GET_PENALTY_INFO");
            commandNames.put(129, "CMD_TRIGGER_NOTI");
            commandNames.put(130, "CMD_GET_REFERRAL_CODE");
            commandNames.put(131, "CMD_UNBIND_ACCOUNT");
            commandNames.put(132, "CMD_UPDATE_REFUND");
            commandNames.put(133, "CMD_RECORD_REFERRAL");
            commandNames.put(134, "CMD_PREVIEW_SET_CHECKOUT");
            commandNames.put(135, "CMD_GET_SHOP_FLASH_SALE");
            commandNames.put(136, "CMD_ARCHIVE_CHAT");
            commandNames.put(137, "CMD_GET_REFUND");
            commandNames.put(138, "CMD_GET_REFERRAL_LIST");
            commandNames.put(139, "CMD_CREATE_MULTI_ORDER");
            commandNames.put(140, "CMD_GET_UNPAID_ORDERS");
            commandNames.put(141, "CMD_GET_UNPAID_ORDER");
            commandNames.put(142, "CMD_GET_REFUND_BY_ORDER");
            commandNames.put(143, "CMD_GET_RETURNREFUND_LIST");
            commandNames.put(144, "CMD_REMOVE_FOLLOWER");
            commandNames.put(145, "CMD_SET_PAYMENT_COD");
            commandNames.put(146, "CMD_CHECK_FOLLOW");
            commandNames.put(147, "CMD_GET_LIKED_IDLIST");
            commandNames.put(148, "CMD_CREATE_PROMOTION");
            commandNames.put(149, "CMD_SET_PROMOTION");
            commandNames.put(150, "CMD_DISTRIBUTE_VOUCHER");
            commandNames.put(151, "CMD_VALIDATE_VOUCHER");
            commandNames.put(152, "CMD_GENERATE_VOUCHER");
            // Each value is stored exactly as written, so the text a lookup returns matches this
            // literal character for character.
            commandNames.put(153, "CMD_CACULATE_REFUND");
            commandNames.put(154, "CMD_EDIT_PUBLICVOUCHER");
            commandNames.put(155, "CMD_UPDATE_BANKACCOUNT_ID");
            commandNames.put(156, "CMD_TRIGGER_CUSTOMIZED_NOTI");
            commandNames.put(157, "CMD_TRIGGER_CUSTOMIZED_ACTIVITY");
            commandNames.put(158, "CMD_REGISTER_DEVICE");
            commandNames.put(159, "CMD_PUSH_MESSAGE");
            commandNames.put(160, "CMD_GET_BUNDLE_DEAL_USAGE");
            commandNames.put(161, "CMD_SET_ORDER_LOGISTICS");
            commandNames.put(162, "CMD_SET_BUNDLE_DEAL");
            commandNames.put(163, "CMD_SET_BUNDLE_DEAL_ITEM");
            commandNames.put(164, "CMD_GET_BUNDLE_DEAL");
            commandNames.put(165, "CMD_LOGOUT");
            commandNames.put(166, "CMD_GET_CART_BUNDLE_DEAL_INFO");
            commandNames.put(167, "CMD_REVISE_PRICE");
            commandNames.put(168, "CMD_CART_ADD_ITEM_BATCH");
            commandNames.put(169, "CMD_VCODE_LOGIN");
            commandNames.put(170, "CMD_VALIDATE_FREE_SHIPPING_VOUCHER");
            commandNames.put(171, "CMD_VCODE_APP_LOGIN");
            commandNames.put(172, "CMD_GET_ORDER_REFUNDS");
            commandNames.put(173, "CMD_GET_TIMELINE");
            commandNames.put(174, "CMD_GET_USER_VOUCHER");
            // 181 is entered here, ahead of 175 to 180; a HashMap keeps no insertion order, so
            // lookups behave as if it were entered in sequence, and the key still appears only
            // once because each put for it happens once.
            commandNames.put(181, "CMD_GET_USER_VOUCHER_BY_TIME");
            commandNames.put(175, "CMD_SET_LIKE_ITEM_COMMENT");
            commandNames.put(176, "CMD_GET_WELCOME_PACKAGE");
            commandNames.put(177, "CMD_CHANGE_ORDER_ADDRESS");
            commandNames.put(178, "CMD_GET_EXTRACTED_HASHTAG");
            commandNames.put(179, "CMD_GET_REC_USERS");
            commandNames.put(180, "CMD_GET_COLLECTION_ITEM_DATA");
            commandNames.put(182, "CMD_GET_ITEM_PROMOTION_CAMPAIGN");
            commandNames.put(183, "CMD_GET_SLASH_PRICE_ITEM_LIST");
            commandNames.put(184, "CMD_GET_SLASH_PRICE_RULE");
            commandNames.put(185, "CMD_GET_SLASH_PRICE_ACTIVITY_LIST");
            commandNames.put(186, "CMD_GET_SLASH_PRICE_HISTORY");
            commandNames.put(187, "CMD_CHECK_ITEMS_LIKED");
            commandNames.put(188, "CMD_SET_SHADOW_CHECKOUT");
            commandNames.put(189, "CMD_GET_USER_LAST_SEEN");
            commandNames.put(190, "CMD_START_SLASH_PRICE_ACTIVITY");
            commandNames.put(191, "CMD_ADD_FEED_COMMENT");
            commandNames.put(192, "CMD_GET_FEED_COMMENT");
            commandNames.put(193, "CMD_LIKE_FEED");
            commandNames.put(194, "CMD_VALIDATE_VOUCHER_V2");
            commandNames.put(195, "CMD_GET_CENTRAL_SESSION");
            commandNames.put(196, "CMD_BOOST_ITEM");
            commandNames.put(197, "CMD_SET_SHOP_BOOST");
            commandNames.put(198, "CMD_GET_SHOP_BOOST");
            commandNames.put(199, "CMD_CHECK_SELLER_PROMOTION");
            commandNames.put(200, "CMD_CHECK_TOKEN");
            commandNames.put(201, "CMD_GET_PCHATLIST");
            commandNames.put(202, "CMD_CREATE_REFUND");
            commandNames.put(203, "CMD_GET_OFFER");
            commandNames.put(204, "CMD_GET_OFFER_COUNT");
            commandNames.put(205, "CMD_GET_RECENT_ITEMS");
            commandNames.put(206, "CMD_BLOCK_USER");
            commandNames.put(207, "CMD_GET_BLOCK_USER_LIST");
            commandNames.put(208, "CMD_CHECK_USER_BLOCKED");
            commandNames.put(209, "CMD_GET_OFFER_LIST");
            commandNames.put(210, "CMD_CLEAR_CHAT_MSG");
            commandNames.put(211, "CMD_SET_CENTRAL_SESSION");
            commandNames.put(212, "CMD_GET_CHAT_ITEMS");
            commandNames.put(213, "CMD_SET_SELLER_PROMOTION_ITEM");
            commandNames.put(214, "CMD_SET_SELLER_PROMOTION_INFO");
            commandNames.put(215, "CMD_BATCH_SET_ITEMFLAG");
            commandNames.put(216, "CMD_RATE_BUYER");
            commandNames.put(217, "CMD_GET_BUYERCMT_LIST");
            commandNames.put(218, "CMD_GET_ITEMCMT");
            commandNames.put(219, "CMD_GET_SUBCATEGORY");
            commandNames.put(220, "CMD_SET_SHOP_COLLECTION");
            commandNames.put(221, "CMD_GET_SHOP_CLIST");
            commandNames.put(222, "CMD_GET_USERCMT");
            commandNames.put(223, "CMD_SET_DEVICE_RECORD");
            commandNames.put(224, "CMD_CREATE_WITHDRAWAL");
            commandNames.put(225, "CMD_SET_WITHDRAWAL");
            commandNames.put(226, "CMD_GET_WALLET");
            commandNames.put(227, "CMD_GET_WITHDRAWAL");
            commandNames.put(228, "CMD_GET_TRANSACTION_LIST");
            // 229 is followed directly by 231, leaving 230 without a name.
            commandNames.put(229, "CMD_DEL_USER_COMMENT");
            commandNames.put(231, "CMD_GET_COIN_TRANSACTION_LIST");
            commandNames.put(232, "CMD_SET_COIN_RULE");
            commandNames.put(233, "CMD_STOP_SLASH_PRICE_ACTIVITY");
            commandNames.put(234, "CMD_SLASH_PRICE");
            // 235 and 236 are skipped as well, so both fall back to the default text.
            commandNames.put(237, "CMD_GET_ATTRIBUTE_MODEL");
            commandNames.put(238, "CMD_MATCH_ATTRIBUTE");
            commandNames.put(239, "CMD_SET_USER_COIN");
            commandNames.put(240, "CMD_GET_ITEM_SCORES");
            commandNames.put(241, "CMD_SET_CARD_PROMOTION");
            commandNames.put(242, "CMD_GET_CARD_PROMOTION");
            commandNames.put(243, "CMD_CHECK_CAPTCHA");
            commandNames.put(244, "CMD_GET_VOUCHER_LIST_V2");
            commandNames.put(245, "CMD_WALLET_COMPENSATE");
            commandNames.put(246, "CMD_PAYBY_WALLET_CHECK");
            commandNames.put(247, "CMD_GET_FLASH_SALE");
            commandNames.put(248, "CMD_WALLET_TOPUP_GETLIST");
            commandNames.put(249, "CMD_LINE_LOGIN");
            commandNames.put(250, "CMD_WALLET_TOPUP_ADD");
            commandNames.put(251, "CMD_GET_PROMOTION");
            commandNames.put(252, "CMD_GET_ADDRESS_TAX");
            commandNames.put(253, "CMD_GET_VOUCHER_LIST");
            // 254 and 255 close the table; 255 is the largest key, so any code above it or below
            // 1, including 0 and negative values, is absent and gets the default text.
            commandNames.put(254, "CMD_PROTO_EXT");
            commandNames.put(255, "CMD_LONG_CMD");

            // These keys restart at 1 and overlap the primary table: key 1 here is
            // "CMD_APPLE_LOGIN", while getCommandName(1) still returns "CMD_ADD_ITEM" because only
            // commandNames is consulted.
            extraCommandNames.put(1, "CMD_APPLE_LOGIN");
            extraCommandNames.put(2, "CMD_GOOGLE_LOGIN");
            extraCommandNames.put(3, "CMD_CLIENT_STATS");
            extraCommandNames.put(4, "CMD_CHECK_WHATS_APP_AVAILABILTY");
            extraCommandNames.put(5, "CMD_CHECK_CAPTCHA_V2");
            extraCommandNames.put(6, "CMD_CART_GET_COUNT");
            extraCommandNames.put(7, "CMD_GET_SNAPSHOT_BATCH");
            extraCommandNames.put(8, "CMD_ACTION_GET_CONTENT_V2");
            extraCommandNames.put(9, "CMD_TOB_TOKEN_LOGIN");
            extraCommandNames.put(10, "CMD_TOB_LOGOUT");
            extraCommandNames.put(11, "CMD_LKPP_LOGIN");
            // Key 12 is the last; this table holds 12 entries in all, with no gaps.
            extraCommandNames.put(12, "CMD_IVS_LOGIN");
        }
    }

    @NotNull
    public final String getCommandName(int i) {
        // HashMap.get returns null both for absent keys and for keys mapped to null; since no null
        // value is put here, null means the code has no entry.
        String str = commandNames.get(i);
        // Example: getCommandName(254) returns "CMD_PROTO_EXT", while getCommandName(256) returns
        // "Not supported!".
        return str != null ? str : "Not supported!";
    }
}
