// Stand-in for iChunUtil (replacement written from this mod's calls): a flat portal in a world, its size, pair and timing.
package me.ichun.mods.ichunutil.common.module.worldportals.common.portal;

import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.util.EnumFacing;
import net.minecraft.util.math.Vec3d;
import net.minecraft.world.World;

public abstract class WorldPortal {
    public World world;
    private Vec3d position = new Vec3d(0, 0, 0);
    private EnumFacing faceOn = EnumFacing.NORTH, upDir = EnumFacing.UP;
    private float width = 1, height = 1;
    private WorldPortal pair;
    private boolean firstUpdate = true;
    public boolean setup, renderAll = true, playerIsIn;
    public int time;

    public WorldPortal(World world) { this.world = world; }

    public WorldPortal(World world, Vec3d position, EnumFacing faceOn, EnumFacing upDir, float width, float height) {
        this(world);
        this.position = position; this.faceOn = faceOn; this.upDir = upDir;
        setSize(width, height);
    }

    public Vec3d getPosition() { return position; }
    public void setPosition(Vec3d position) { this.position = position; }
    public EnumFacing getFaceOn() { return faceOn; }
    public EnumFacing getUpDir() { return upDir; }
    public float getWidth() { return width; }
    public float getHeight() { return height; }
    public void setSize(float width, float height) { this.width = width; this.height = height; }
    public WorldPortal getPair() { return pair; }
    public void setPair(WorldPortal pair) { this.pair = pair; }

    /** The next update runs the first-update step again. */
    public void forceFirstUpdate() { firstUpdate = true; }

    public void update() {
        if (firstUpdate) {
            firstUpdate = false;
            setup = true;
            onFirstUpdate();
        }
        time++;
    }

    protected void onFirstUpdate() {}

    public NBTTagCompound writeToNBT(NBTTagCompound tag) {
        tag.setDouble("posX", position.field_72450_a);
        tag.setDouble("posY", position.field_72448_b);
        tag.setDouble("posZ", position.field_72449_c);
        tag.func_74768_a("faceOn", faceOn.func_176745_a());
        tag.func_74768_a("upDir", upDir.func_176745_a());
        tag.setDouble("width", width);
        tag.setDouble("height", height);
        tag.func_74768_a("time", time);
        tag.func_74757_a("setup", setup);
        return tag;
    }

    /** fake: the portal is a copy read for display. */
    public void readFromNBT(NBTTagCompound tag, boolean fake) {
        position = new Vec3d(tag.getDouble("posX"), tag.getDouble("posY"), tag.getDouble("posZ"));
        faceOn = EnumFacing.func_82600_a(tag.func_74762_e("faceOn"));
        upDir = EnumFacing.func_82600_a(tag.func_74762_e("upDir"));
        setSize((float) tag.getDouble("width"), (float) tag.getDouble("height"));
        time = tag.func_74762_e("time");
        setup = tag.func_74767_n("setup");
    }

    /** A new portal of the same kind, read from the tag. */
    public abstract WorldPortal createFakeInstance(NBTTagCompound tag);
}
