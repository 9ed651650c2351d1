/*
 * Checks how the result parsers turn server JSON into fields, running under Robolectric so
 * org.json works as on a device. Each parser gets full input and then empty or broken input, and
 * the tests pin the status or code that every case gives.
 */
package com.ld.sdk.account.api.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ld.sdk.account.entry.account.AccountData;
import com.ld.sdk.account.entry.account.CouponItem;

import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParseJsonTest {

    @Test
    public void accountDataReadsUserAndLists() {
        // Flags arrive as strings, type '1' and hasPhone '1', and come out as status 1 and
        // hasPhone true.
        AccountData data = AccountData.parseJson("{'usercenter':{'type':'1','info':'ok','uid':'u1','Phone':'138',"
                + "'hasPhone':'1','vipLevel':'3','charge_total_amount':'60','gameid':'g',"
                + "'coupon_list':[{'coupon_type':'2','coupon_right':'100,10','remaining_amount':4}],"
                + "'expired_coupon_list':[{'coupon_type':'2','coupon_right':'50,5','is_expired':1,'is_date':1}],"
                + "'order_list':[{'gameCode':'g1','productID':'p2','id':5,'amount':'6'}],"
                + "'package_list':[{'package_name':'新手礼包','package_code':'C1','id':'9'},3]}}");
        assertEquals(1, data.status);
        assertEquals("ok", data.msg);
        assertEquals("u1", data.uid);
        assertTrue(data.hasPhone);
        assertEquals("60", data.totalChargeAmount);
        assertEquals(4, data.couponsItemList.get(0).remainingAmount);
        assertTrue(data.expiredCouponItemList.get(0).isExpire);
        // is_date 1 still leaves hasDeadline false, while below a coupon with min_date has it
        // true.
        assertFalse(data.expiredCouponItemList.get(0).hasDeadline);
        // The order name joins gameCode and productID, g1 and p2 giving g1_p2; the int id 5
        // becomes the string 5.
        assertEquals("g1_p2", data.orderItemList.get(0).name);
        assertEquals("5", data.orderItemList.get(0).number);
        // The entry 3 is not an object and is skipped.
        assertEquals(1, data.giftBagItemList.size());
        assertEquals("C1", data.giftBagItemList.get(0).number);
    }

    @Test
    public void accountDataOtherTypesAndBrokenInput() {
        assertNull(AccountData.parseJson(""));
        // With type 0, status and msg are still set but uid stays null.
        AccountData failed = AccountData.parseJson("{'usercenter':{'type':'0','info':'未登录','uid':'u1'}}");
        assertEquals(0, failed.status);
        assertEquals("未登录", failed.msg);
        assertNull(failed.uid);
        // No usercenter key, or a type that is not a number, gives status -1 and an empty msg.
        AccountData broken = AccountData.parseJson("{'user':{}}");
        assertEquals(-1, broken.status);
        assertEquals("", broken.msg);
        assertEquals(-1, AccountData.parseJson("{'usercenter':{'type':'x'}}").status);
        AccountData noPhone = AccountData.parseJson("{'usercenter':{'type':'1','uid':'u1'}}");
        assertFalse(noPhone.hasPhone);
        assertEquals("u1", noPhone.uid);
    }

    @Test
    public void couponTypeOneIsADiscountAndOthersSplitConditionAndName() {
        AccountData data = AccountData.parseJson("{'usercenter':{'type':'1','hasPhone':'0','coupon_list':["
                + "{'coupon_type':'1','coupon_right':'0.85','min_date':'2027-01-01'},{'coupon_type':'x'},"
                + "{'coupon_type':'2','coupon_right':'100,10'},{'coupon_type':'2','coupon_right':'100'}]}}");
        assertFalse(data.hasPhone);
        // The entry of type x is dropped, so four coupons yield three.
        assertEquals(3, data.couponsItemList.size());
        CouponItem discount = data.couponsItemList.get(0);
        // A type 1 coupon is a discount: the right 0.85 times ten gives the name 8.5, with no
        // condition.
        assertEquals("8.5", discount.name);
        assertNull(discount.condition);
        assertTrue(discount.hasDeadline);
        // Other types split the right at the comma, 100,10 giving condition 100 and name 10; with
        // no comma the name stays null.
        assertEquals("100", data.couponsItemList.get(1).condition);
        assertEquals("10", data.couponsItemList.get(1).name);
        assertNull(data.couponsItemList.get(2).name);
    }

    @Test
    public void stampToDateGivesTheDay() {
        TimeZone zone = TimeZone.getDefault();
        // The day depends on the default zone, so UTC is set and the old zone is restored in
        // finally.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try {
            assertEquals("2023-11-14", AccountData.stampToDate("1700000000000"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void myGiftResultReadsGifts() {
        // Each element becomes a gift; {} still yields one, with its missing strings read as
        // empty.
        MyGiftResult result = MyGiftResult.parseJson("[{'id':3,'package_name':'礼包','package_code':'X9'},{}]");
        assertEquals(1, result.status);
        assertEquals(3, result.myGiftInfos.get(0).id);
        assertEquals("X9", result.myGiftInfos.get(0).package_code);
        assertEquals("", result.myGiftInfos.get(1).package_name);
    }

    @Test
    public void myGiftResultEmptyAndBrokenInput() {
        // Empty input gives status 0, an empty array leaves the list null, and unparsable input
        // gives -1 with no list.
        assertEquals(0, MyGiftResult.parseJson("").status);
        assertNull(MyGiftResult.parseJson("[]").myGiftInfos);
        MyGiftResult broken = MyGiftResult.parseJson("{");
        assertEquals(-1, broken.status);
        assertNull(broken.myGiftInfos);
    }

    @Test
    public void userNoticeResultReadsMessagesVipsAndCoupons() {
        // Here code and msg fill code and desc, and a message's status key lands in msgStatus.
        UserNoticeResult result = UserNoticeResult.parseJson("{'code':1,'msg':'ok','msglist':[{'id':2,'msg_title':'公告',"
                + "'status':'1'}],'vipup':[{'vip_level':3,'vip_discount':9,'vip_rebate':'5%'}],"
                + "'couponlist':[{'coupon_type':'1','coupon_right':'0.9','is_date':1},{},{'coupon_type':'1'},"
                + "{'coupon_type':'3','coupon_right':'30,3','is_expired':1}]}");
        assertEquals(1, result.code);
        assertEquals("ok", result.desc);
        assertEquals("公告", result.accountMsgInfos.get(0).msg_title);
        assertEquals("1", result.accountMsgInfos.get(0).msgStatus);
        assertEquals(9, result.vipInfos.get(0).vip_discount);
        assertEquals("5%", result.vipInfos.get(0).vip_rebate);
        // The discount 0.9 is expected as 9.0 with its trailing zero, and is_date 1 still leaves
        // hasDeadline false.
        assertEquals("9.0", result.couponItems.get(0).name);
        assertFalse(result.couponItems.get(0).hasDeadline);
        // The empty object and the type 1 entry without a right are both dropped, leaving two of
        // four.
        assertEquals(2, result.couponItems.size());
        assertEquals("30", result.couponItems.get(1).condition);
        assertTrue(result.couponItems.get(1).isExpire);
    }

    @Test
    public void userNoticeResultEmptyAndBrokenInput() {
        // Empty input gives code 0 with a fixed message, while unparsable input gives code 0 and
        // leaves desc null.
        UserNoticeResult empty = UserNoticeResult.parseJson("");
        assertEquals(0, empty.code);
        assertEquals("获取数据失败！", empty.desc);
        UserNoticeResult broken = UserNoticeResult.parseJson("[");
        assertEquals(0, broken.code);
        assertNull(broken.desc);
        assertNull(UserNoticeResult.parseJson("{'code':1,'vipup':[]}").vipInfos);
    }
}
