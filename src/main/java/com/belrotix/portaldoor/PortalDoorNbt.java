/*
 * Reads and writes the pairing data that portal door and kit item stacks carry in a compound tag
 * named ROOT inside the stack's tag. The getters call getRoot without create, so reading never
 * adds a tag to a stack. Missing values come back as empty strings, and a missing label falls back
 * first to a name taken from the stack and then to DEFAULT_CHANNEL. writeDoor stores a role
 * normalized to A or B and a pair id only when it is non-empty. writeKit and ensureKitIdentity
 * remove the role. ensureKitIdentity also gives a kit a random UUID id once and records the
 * creator and creation time only if they are absent.
 */
package com.belrotix.portaldoor;

import java.util.UUID;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.world.World;

public final class PortalDoorNbt {
    public static final String ROOT = "BelrotixPortalDoor";
    public static final String PAIR_ID = "PairId";
    public static final String PAIR_LABEL = "PairLabel";
    public static final String PAIR_ROLE = "PairRole";
    public static final String CREATED_BY = "CreatedBy";
    public static final String CREATED_AT = "CreatedAt";
    public static final String SCHEMA = "Schema";

    public static final int SCHEMA_VERSION = 1;
    public static final String ROLE_A = "A";
    public static final String ROLE_B = "B";

    private PortalDoorNbt() {
    }

    /**
     * With create false, returns null at the first level that is missing. With create true,
     * attaches a new stack tag and an empty ROOT compound as needed. A null stack, or one whose
     * func_190926_b check is true, gives null even when create is true.
     */
    public static NBTTagCompound getRoot(ItemStack stack, boolean create) {
        if (stack == null || stack.func_190926_b()) {
            return null;
        }

        NBTTagCompound stackTag = stack.func_77978_p();
        if (stackTag == null) {
            if (!create) {
                return null;
            }
            stackTag = new NBTTagCompound();
            stack.func_77982_d(stackTag);
        }

        // If ROOT exists but fails the type check against 10, create replaces it with an empty
        // compound; without create the method returns null.
        if (!stackTag.func_150297_b(ROOT, 10)) {
            if (!create) {
                return null;
            }
            stackTag.func_74782_a(ROOT, new NBTTagCompound());
        }

        return stackTag.func_74775_l(ROOT);
    }

    public static String getPairId(ItemStack stack) {
        NBTTagCompound root = getRoot(stack, false);
        return root == null ? "" : clean(root.func_74779_i(PAIR_ID));
    }

    public static String getPairLabel(ItemStack stack) {
        NBTTagCompound root = getRoot(stack, false);
        // Lookup order is the stored label, then func_82833_r when func_82837_s is true, then
        // DEFAULT_CHANNEL.
        String label = root == null ? "" : clean(root.func_74779_i(PAIR_LABEL));
        if (!label.isEmpty()) {
            return label;
        }
        if (stack != null && !stack.func_190926_b() && stack.func_82837_s()) {
            return stack.func_82833_r();
        }
        return BelrotixPortalDoor.DEFAULT_CHANNEL;
    }

    public static String getPairRole(ItemStack stack) {
        NBTTagCompound root = getRoot(stack, false);
        return root == null ? "" : clean(root.func_74779_i(PAIR_ROLE));
    }

    public static boolean hasPairId(ItemStack stack) {
        return !getPairId(stack).isEmpty();
    }

    /**
     * A null, blank or whitespace-only pairId removes PAIR_ID instead of storing an empty string,
     * so hasPairId then returns false.
     */
    public static void writeDoor(ItemStack stack, String pairId, String pairLabel, String pairRole) {
        NBTTagCompound root = getRoot(stack, true);
        root.func_74768_a(SCHEMA, SCHEMA_VERSION);
        root.func_74778_a(PAIR_LABEL, cleanOrDefault(pairLabel));
        root.func_74778_a(PAIR_ROLE, normalizeRole(pairRole));

        String cleanedPairId = clean(pairId);
        if (!cleanedPairId.isEmpty()) {
            root.func_74778_a(PAIR_ID, cleanedPairId);
        } else {
            root.func_82580_o(PAIR_ID);
        }
    }

    /**
     * Unlike writeDoor, this stores PAIR_ID even when it is empty, and it always removes
     * PAIR_ROLE.
     */
    public static void writeKit(ItemStack stack, String pairId, String pairLabel) {
        NBTTagCompound root = getRoot(stack, true);
        root.func_74768_a(SCHEMA, SCHEMA_VERSION);
        root.func_74778_a(PAIR_ID, clean(pairId));
        root.func_74778_a(PAIR_LABEL, cleanOrDefault(pairLabel));
        root.func_82580_o(PAIR_ROLE);
    }

    /**
     * Returns the stored id, or generates and stores a new UUID string, so repeated calls return
     * the same id. PAIR_LABEL is rewritten with getPairLabel's result, which writes a name-based
     * or default fallback into the tag.
     */
    public static String ensureKitIdentity(ItemStack stack, World world, EntityPlayer player) {
        if (stack == null || stack.func_190926_b()) {
            return "";
        }

        NBTTagCompound root = getRoot(stack, true);
        String pairId = clean(root.func_74779_i(PAIR_ID));
        if (pairId.isEmpty()) {
            pairId = UUID.randomUUID().toString();
            root.func_74778_a(PAIR_ID, pairId);
        }

        root.func_74768_a(SCHEMA, SCHEMA_VERSION);
        root.func_74778_a(PAIR_LABEL, getPairLabel(stack));
        // CREATED_BY and CREATED_AT are written only when no entry of the checked type exists, so
        // the first creator and the first time are kept.
        if (player != null && !root.func_150297_b(CREATED_BY, 8)) {
            root.func_74778_a(CREATED_BY, player.func_110124_au().toString());
        }
        if (world != null && !root.func_150297_b(CREATED_AT, 4)) {
            root.func_74772_a(CREATED_AT, world.func_82737_E());
        }
        root.func_82580_o(PAIR_ROLE);
        return pairId;
    }

    public static String cleanOrDefault(String value) {
        String cleaned = clean(value);
        return cleaned.isEmpty() ? BelrotixPortalDoor.DEFAULT_CHANNEL : cleaned;
    }

    public static String clean(String value) {
        return value == null ? "" : value.trim();
    }

    /**
     * For example, " b " becomes B, while null, "" and "C" all become A.
     */
    public static String normalizeRole(String role) {
        String cleaned = clean(role).toUpperCase();
        return ROLE_B.equals(cleaned) ? ROLE_B : ROLE_A;
    }

    /**
     * A 36-character UUID string becomes its first 8 characters plus "...". Strings of 8
     * characters or fewer come back trimmed but otherwise unchanged.
     */
    public static String shortPairId(String pairId) {
        String cleaned = clean(pairId);
        if (cleaned.length() <= 8) {
            return cleaned;
        }
        return cleaned.substring(0, 8) + "...";
    }
}
