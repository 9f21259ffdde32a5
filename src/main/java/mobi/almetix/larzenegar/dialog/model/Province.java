/*
 * Converts province names to ids through two parallel resource arrays, each lazily loaded and
 * cached in static fields. The plain lists include index 0, which ProvinceListDialog shows as its
 * "all" row. The WithoutAllRow variants return new lists with index 0 removed from both names and
 * ids, so an index match still pairs a name with its id.
 */
package mobi.almetix.larzenegar.dialog.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mobi.almetix.larzenegar.R;

public class Province {
    private static List<String> listProvince = null;
    private static List<String> listProvinceId = null;

    /**
     * For example, a name at index 3 returns the id at index 3; an unknown name gives -1 and get
     * throws IndexOutOfBoundsException.
     */
    public static String getProvinceId(Context context, String provinceName) {
        int pIndex = getList(context).indexOf(provinceName);
        String pId = (String) getIdList(context).get(pIndex);
        return pId;
    }

    /**
     * A name at index 3 of the full list sits at index 2 here and still maps to the same id; the
     * first-row name is absent from this list, so looking it up throws.
     */
    public static String getProvinceIdWithoutAllRow(Context context, String provinceName) {
        int pIndex = getListWithoutAllRow(context).indexOf(provinceName);
        String pId = (String) getIdListWithoutAllRow(context).get(pIndex);
        return pId;
    }

    public static List getList(Context context) {
        if (listProvince == null) {
            listProvince = init(context);
        }
        return listProvince;
    }

    public static List getListWithoutAllRow(Context context) {
        if (listProvince == null) {
            listProvince = init(context);
        }
        // Copied because the cached Arrays.asList list is fixed-size and does not support remove;
        // the copy also keeps the cache whole. An empty name array makes remove(0) throw
        // IndexOutOfBoundsException.
        ArrayList<String> provList = new ArrayList<>(listProvince);
        provList.remove(0);
        return new ArrayList<>(provList);
    }

    public static List getIdList(Context context) {
        if (listProvinceId == null) {
            listProvinceId = initId(context);
        }
        return listProvinceId;
    }

    public static List getIdListWithoutAllRow(Context context) {
        if (listProvinceId == null) {
            listProvinceId = initId(context);
        }
        // Same trimming as getListWithoutAllRow, and each call returns a new list the caller may
        // change.
        ArrayList<String> idList = new ArrayList<>(listProvinceId);
        idList.remove(0);
        return new ArrayList<>(idList);
    }

    private static List<String> initId(Context context) {
        String[] array = context.getResources().getStringArray(R.array.province_id_array);
        return Arrays.asList(array);
    }

    private static List init(Context context) {
        String[] array = context.getResources().getStringArray(R.array.province_name_array);
        return Arrays.asList(array);
    }
}
