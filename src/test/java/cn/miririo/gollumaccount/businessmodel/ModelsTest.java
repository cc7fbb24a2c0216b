/*
 * Robolectric tests of the data models. Each Parcelable model is written to a Parcel and read back
 * through its CREATOR, and every field is compared. ConsumeType and ConsumeTypeModel are also
 * checked to order by scope.
 */
package cn.miririo.gollumaccount.businessmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import cn.miririo.gollumaccount.daomodel.ConsumeTypeModel;
import cn.miririo.gollumaccount.daomodel.QueryInfoModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class ModelsTest {

    /**
     * Writes the model and rewinds the parcel to position 0 so that reading starts at the first
     * field. It then rebuilds the model with the given creator. The unchecked cast lets each call
     * choose its return type.
     */
    @SuppressWarnings("unchecked")
    private static <T> T throughParcel(Parcelable model, Parcelable.Creator<?> creator) {
        Parcel parcel = Parcel.obtain();
        model.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return (T) creator.createFromParcel(parcel);
    }

    /**
     * A Calendar in the default time zone, set to the given epoch milliseconds. Small values such
     * as 1000 keep the round trips easy to read.
     */
    private static Calendar at(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    @Test
    public void everyModelComesBackWholeFromAParcel() {
        ConsumeType type = new ConsumeType("Food", ConsumeScope.INSIDE, "daily");
        type.setRank(3);
        ConsumeType typeBack = throughParcel(type, ConsumeType.CREATOR);
        // The type is compared by toString, which the later checks show to be name : scope : note,
        // as in Food : INSIDE : daily.
        assertEquals(type.toString(), typeBack.toString());
        // The rank is checked on its own, since toString leaves it out.
        assertEquals(3, typeBack.getRank());

        ConsumeRecord record = new ConsumeRecord();
        record.setId(7);
        record.setName("Lunch");
        record.setPrice("23.5");
        record.setType(type);
        record.setRemarks("team");
        record.setConsumeTime(at(1000));
        record.setCreateTime(at(2000));
        record.setConsumer("Tom");
        record.setPayer("Ann");
        ConsumeRecord recordBack = throughParcel(record, ConsumeRecord.CREATOR);
        assertEquals(7, recordBack.getId());
        // All fields are joined into one string, so a failure shows every field side by side. The
        // times come back as the same milliseconds.
        assertEquals("Lunch 23.5 Food : INSIDE : daily team 1000 2000 Tom Ann",
                recordBack.getName() + " " + recordBack.getPrice() + " " + recordBack.getType() + " "
                        + recordBack.getRemarks() + " " + recordBack.getConsumeTime().getTimeInMillis() + " "
                        + recordBack.getCreateTime().getTimeInMillis() + " " + recordBack.getConsumer() + " "
                        + recordBack.getPayer());

        QueryInfo query = new QueryInfo();
        query.setStartDate(at(1000));
        query.setEndDate(at(2000));
        query.setName("Lu");
        query.setConsumeType(type);
        query.setPageIndex(2);
        query.setPageSize(10);
        QueryInfo queryBack = throughParcel(query, QueryInfo.CREATOR);
        // QueryInfo holds its range as Calendars, while QueryInfoModel below holds plain numbers
        // set with setStartTime and setEndTime.
        assertEquals("1000 2000 Lu Food : INSIDE : daily 2 10",
                queryBack.getStartDate().getTimeInMillis() + " " + queryBack.getEndDate().getTimeInMillis() + " "
                        + queryBack.getName() + " " + queryBack.getConsumeType() + " " + queryBack.getPageIndex()
                        + " " + queryBack.getPageSize());

        ConsumeTypeModel typeModel = new ConsumeTypeModel();
        typeModel.setRank(4);
        typeModel.setName("Bus");
        typeModel.setScope(ConsumeScope.CUSTOME);
        typeModel.setNote("city");
        ConsumeTypeModel typeModelBack = throughParcel(typeModel, ConsumeTypeModel.CREATOR);
        // ConsumeTypeModel's toString has the same name : scope : note form without the rank,
        // which is appended here.
        assertEquals("Bus : CUSTOME : city 4", typeModelBack + " " + typeModelBack.getRank());

        QueryInfoModel queryModel = new QueryInfoModel();
        queryModel.setStartTime(1000);
        queryModel.setEndTime(2000);
        queryModel.setName("Bu");
        // The nested type model is written inside the query model and has to come back with it.
        queryModel.setConsumeType(typeModel);
        queryModel.setPageIndex(1);
        queryModel.setPageSize(20);
        QueryInfoModel queryModelBack = throughParcel(queryModel, QueryInfoModel.CREATOR);
        assertEquals("1000 2000 Bu Bus : CUSTOME : city 1 20",
                queryModelBack.getStartTime() + " " + queryModelBack.getEndTime() + " " + queryModelBack.getName()
                        + " " + queryModelBack.getConsumeType() + " " + queryModelBack.getPageIndex() + " "
                        + queryModelBack.getPageSize());
    }

    @Test
    public void scopesOrderControlOverAllOverCustomOverInside() {
        ConsumeType all = new ConsumeType("all", ConsumeScope.ALL, null);
        ConsumeType control = new ConsumeType("control", ConsumeScope.CONTROL, null);
        ConsumeType inside = new ConsumeType("inside", ConsumeScope.INSIDE, null);
        ConsumeType custom = new ConsumeType("custom", ConsumeScope.CUSTOME, null);

        // CONTROL orders above ALL, ALL above CUSTOME, and CUSTOME above INSIDE. Each pair is
        // checked both ways, so swapping the operands must flip the sign.
        assertTrue(control.compareTo(all) > 0 && all.compareTo(control) < 0);
        assertTrue(all.compareTo(custom) > 0 && custom.compareTo(all) < 0);
        assertTrue(custom.compareTo(inside) > 0 && inside.compareTo(custom) < 0);
        assertTrue(all.compareTo(inside) > 0 && inside.compareTo(all) < 0);
        // Types of the same scope compare as equal whatever their names, so this order says
        // nothing within one scope.
        assertEquals(0, custom.compareTo(new ConsumeType("other", ConsumeScope.CUSTOME, null)));

        ConsumeTypeModel customModel = new ConsumeTypeModel();
        customModel.setScope(ConsumeScope.CUSTOME);
        ConsumeTypeModel allModel = new ConsumeTypeModel();
        allModel.setScope(ConsumeScope.ALL);
        // ConsumeTypeModel follows the same order; only ALL over CUSTOME is checked, with no names
        // set.
        assertTrue(allModel.compareTo(customModel) > 0 && customModel.compareTo(allModel) < 0);
    }
}
