package com.pellaro.digitalcatalogue.base;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.milalor.util.PreferenceManager;
import com.milalor.util.Util;
import com.pellaro.caching.DatabaseHelper;
import com.pellaro.dclist.AppProperty;
import com.pellaro.dclist.Cart;
import com.pellaro.dclist.CartLines;
import com.pellaro.dclist.ClientConfig;
import com.pellaro.dclist.Product;
import com.pellaro.dclist.ProductData;
import com.pellaro.digitalcatalogue.R;
import com.pellaro.digitalcatalogue.UILApplication;
import com.pellaro.digitalcatalogue.WebServices;
import com.pellaro.digitalcatalogue.fragment.QueryCartFragment;
import com.pellaro.digitalcatalogue.network.APIClient;
import com.pellaro.digitalcatalogue.network.APIInterface;
import com.pellaro.digitalcatalogue.network.model.CommonResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the cart: AppProperty.orderedCart (product id to that product's lines) and the cart
 * list of QueryCartFragment in step, saves each product's lines in the local database, and tells
 * the server each line's quantity in the background (cart/update).
 */
public class CartManager {

    private static CartManager instance;

    /** The lines put through this manager, per product id: what a removal takes back. */
    private final Map<Integer, CartLines> orderedCartList = new HashMap<>();
    /** Images picked in the order form, per size (ProductData id). */
    private final Map<Integer, ArrayList<String>> cartImages = new HashMap<>();
    private final DatabaseHelper dbHelper = DatabaseHelper.getHelper(UILApplication.getAppContext());
    private final Gson gson = new Gson();

    public static synchronized CartManager getInstance() {
        if (instance == null) {
            instance = new CartManager();
        }
        return instance;
    }

    /**
     * Puts a product into the cart at the given quantity, replacing the lines it had: every size
     * of a set takes the quantity, any other product its first size.
     */
    public void addItemsToCart(CartParams params) {
        Product product = ProductManager.getInstance().getProductById(params.getProductId());
        List<ProductData> sizes = product.getProductDataList();
        List<Cart> lines = new ArrayList<>();
        int count = sizes == null ? 0 : params.isSet() ? Math.min(params.getSizeCount(), sizes.size()) : Math.min(1, sizes.size());
        for (int i = 0; i < count; i++) {
            lines.add(newLine(product, sizes.get(i), params.getQuantity(), params.getDepartment(), params.getSeller(), "0", params));
        }
        if (lines.isEmpty()) {
            lines.add(newLine(product, null, params.getQuantity(), params.getDepartment(), params.getSeller(), "0", params));
        }
        double total = putLines(params.getProductId(), lines);
        product.setProductQty(Util.convertQuantity(total));
    }

    /**
     * A cart line of the product at the given quantity: the size's colour, size and price (or the
     * product's price when it has no size data), the sale price when one is set, and the order-form
     * extras of params.
     */
    public Cart newLine(Product product, ProductData size, double qty, String department, int seller, String salePrice,
                        CartParams params) {
        Cart line = new Cart();
        line.setProductId(product.getProductId());
        line.setItemName(product.getName());
        line.setItemCode(product.getItemCode());
        line.setImageUrl(product.getImageURL());
        line.setCartQty(String.valueOf(qty));
        line.setDepartment(department);
        line.setSeller(seller);
        line.setGst(product.getGST());
        String price = product.getPriceToShow();
        if (size != null) {
            line.setPdId(size.getId());
            line.setCartColor(size.getColor());
            line.setCartSizeUnit(size.getSizeUnit());
            line.setCartSizeUnitValue(size.getSizeUnitValue());
            line.setDiscount(size.getDiscount());
            line.setRebate(size.getRebate());
            price = String.valueOf(price(size));
            if (cartImages.get(size.getId()) != null) {
                line.setImages(new ArrayList<>(cartImages.get(size.getId())));
            }
        }
        // A slab price wins over an order-form price, which wins over the list price.
        if (salePrice != null && !isZero(salePrice)) {
            price = salePrice;
        } else if (!isZero(params.getmPrice())) {
            price = params.getmPrice();
        }
        line.setCartPrice1(price);
        line.setFoodType(params.getFoodType());
        // The order form leaves its remarks and height-width on the product when the add goes
        // through a path that hands on no params of its own.
        line.setRemarks(params.getRemarks().isEmpty() ? product.getRemarks() : params.getRemarks());
        line.setHeightWidth(params.getHeightWidth().isEmpty() ? product.getHeightWidth() : params.getHeightWidth());
        if (!params.getCustomOrderImages().isEmpty()) {
            line.setImages(params.getCustomOrderImages());
        }
        return line;
    }

    /** The size's price of the buyer's price type (price1 to price7), the list price without one. */
    public static double price(ProductData size) {
        JsonElement price = size.getPrices().get("price" + AppProperty.buyerPriceType);
        return price != null ? price.getAsDouble() : size.getPrice1();
    }

    /**
     * Makes these lines the product's cart entry, saves it and syncs it, and returns the product's
     * quantity, kept on every line as its total: the sum of the lines, or for a product sold as a
     * set (sale type "1", "All" or "Set") the number of sets, which each size line holds.
     */
    public double putLines(int productId, List<Cart> lines) {
        Product product = ProductManager.getInstance().getProductById(productId);
        String saleType = product == null ? "" : product.getSaleType();
        boolean set = saleType.equalsIgnoreCase("1") || saleType.equalsIgnoreCase("All") || saleType.equalsIgnoreCase("Set");
        double total = 0;
        for (Cart line : lines) {
            total = set ? Double.parseDouble(line.getCartQty()) : total + Double.parseDouble(line.getCartQty());
        }
        CartLines entry = new CartLines();
        for (Cart line : lines) {
            line.setCartTotQty(total);
            entry.getCarts().add(line);
        }
        AppProperty.orderedCart.put(productId, entry);
        CartLines old = orderedCartList.put(productId, entry);
        showInCartList(productId, lines.get(0));
        dbHelper.insertCartItem(String.valueOf(productId), gson.toJson(entry));
        // A size that was in the cart and is no longer goes to the server as 0.
        if (old != null) {
            for (Cart line : old.getCarts()) {
                if (!hasSize(entry, line.getPdId())) {
                    syncLine(productId, line.getPdId(), 0);
                }
            }
        }
        for (Cart line : lines) {
            syncLine(productId, line.getPdId(), Double.parseDouble(line.getCartQty()));
        }
        return total;
    }

    /** The quantity of one size of a product in the cart, 0 when it is not there. */
    public double getQuantityInCart(int productId, int pdId) {
        CartLines entry = AppProperty.orderedCart.get(productId);
        if (entry != null) {
            for (Cart line : entry.getCarts()) {
                if (line.getPdId() == pdId) {
                    return Double.parseDouble(line.getCartQty());
                }
            }
        }
        return 0;
    }

    public void addCartImagesList(int pdId, String path) {
        if (cartImages.get(pdId) == null) {
            cartImages.put(pdId, new ArrayList<>());
        }
        cartImages.get(pdId).add(path);
    }

    /** The images picked for this size, or null when none were. */
    public ArrayList<String> getCartImagesList(int pdId) {
        return cartImages.get(pdId);
    }

    /**
     * Takes the product out of the cart: its lines, their images, its saved row, and its quantity
     * on the server.
     */
    public void removeOrderedCartListById(int productId) {
        AppProperty.orderedCart.remove(productId);
        CartLines entry = orderedCartList.remove(productId);
        if (entry != null) {
            for (Cart line : entry.getCarts()) {
                cartImages.remove(line.getPdId());
                syncLine(productId, line.getPdId(), 0);
            }
        }
        dbHelper.deleteSingleItem(String.valueOf(productId));
    }

    /** Takes the product out of the cart list shown by QueryCartFragment. */
    public void removeOrderedItemViewById(int productId) {
        int i = indexInCartList(productId);
        if (i >= 0) {
            QueryCartFragment.itemData.remove(i);
            if (isPos()) {
                AppProperty.nextaurantCartData.remove(i);
            }
        }
    }

    /**
     * Shows the product's first line in the cart list, in place when it is listed already. A POS
     * build keeps its copy of the list index-aligned.
     */
    private void showInCartList(int productId, Cart first) {
        int i = indexInCartList(productId);
        if (i < 0) {
            QueryCartFragment.itemData.add(first);
            if (isPos()) {
                AppProperty.nextaurantCartData.add(first);
            }
        } else {
            QueryCartFragment.itemData.set(i, first);
            if (isPos()) {
                AppProperty.nextaurantCartData.set(i, first);
            }
        }
    }

    private static int indexInCartList(int productId) {
        for (int i = 0; i < QueryCartFragment.itemData.size(); i++) {
            if (QueryCartFragment.itemData.get(i).getItemId() == productId) {
                return i;
            }
        }
        return -1;
    }

    private static boolean isPos() {
        return Util.hasFeatureShow(UILApplication.getAppContext().getString(R.string.is_pos));
    }

    private static boolean hasSize(CartLines entry, int pdId) {
        for (Cart line : entry.getCarts()) {
            if (line.getPdId() == pdId) {
                return true;
            }
        }
        return false;
    }

    private static boolean isZero(String price) {
        return price.isEmpty() || Double.parseDouble(price) == 0;
    }

    /** Sends one line's quantity to the server's cart for a logged-in user, in the background. */
    private void syncLine(int productId, int pdId, double qty) {
        if (!new WebServices().isOnline() || AppProperty.buyerUserID <= 0) {
            return;
        }
        APIInterface api = APIClient.getClient(String.format("%s%s/", ClientConfig.REST_HOSTNAME, ClientConfig.merchantPath))
                .create(APIInterface.class);
        api.updateCart(PreferenceManager.getUserPreference(UILApplication.getAppContext(), "session_key", ""),
                AppProperty.buyerUserID, productId, pdId, qty).enqueue(new Callback<CommonResponse>() {
            @Override
            public void onResponse(Call<CommonResponse> call, Response<CommonResponse> response) {
            }

            @Override
            public void onFailure(Call<CommonResponse> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }
}
